/*
 * Draws the services card: a header with the card's title and a 更多 box, a horizontal strip of
 * service icons, a pager with one page of links per service, and a 了解更多 footer for the selected
 * service. The strip and the pager stay in step through one remembered index. A strip tap sets it,
 * an effect animates the pager there, and when the pager settles the index and the strip's scroll
 * follow it. A header tap posts a JumpServiceEvent on RxBus, and link and footer taps start
 * WebPageActivity with a url extra.
 */
package com.evnedor.wxhn.newslist.home.views.service

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimen
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.fontScaledSp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.rxbusevent.JumpServiceEvent
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.x5webview.WebPageActivity
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewUnderLineTitleComposable
import kotlinx.coroutines.launch

/**
 * Draws one services card in the list. It holds no state of its own and passes the model to
 * ServiceComposableView for the interactive part.
 */
@Composable
fun ServiceComposable(item: ServiceComposableModel) {
    // The two paddings leave 13 above the card and 13 on each side, and the divider at the bottom
    // shares that side inset.
    Column(
        Modifier
            .padding(top = 13.dimen)
            .padding(horizontal = 13.dimen)
    ) {
        // The background image is stretched over a fixed 232-unit height, so the strip and pager
        // must fit inside it.
        Column(
            modifier = Modifier
                .height(232.dimen)
                .paint(
                    painter = painterResource(R.mipmap.service_item_bg),
                    contentScale = ContentScale.FillBounds
                )
        ) {
            // Remembered so the same interaction source survives recomposition of the card.
            val interactionSource = remember { MutableInteractionSource() }

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 9.dimen, top = 13.dimen, end = 9.dimen)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // The whole header row is the tap target, and indication = null removes
                        // the ripple.
                        RxBus.getDefault().post(JumpServiceEvent("0"))
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null or empty title shows 服务信息. The underline test reads the title's string
                // form, so a null title counts as "null" (length 4) and is underlined. An empty
                // title (length 0) is also underlined, while a five-character title is not.
                NewUnderLineTitleComposable(
                    if (item.title.isNullOrEmpty()) "服务信息" else item.title.toString(),
                    15,
                    weight = FontWeight.Bold,
                    color = Color(0xFF000000),
                    underline = item.title.toString().length <= 4
                )
                // Takes the leftover width and pushes the 更多 box to the row's end.
                Spacer(Modifier.weight(1f))
                // Padding before the border leaves a 13 gap outside it, and padding after the
                // border insets the text and arrow. The box has no click of its own, so a tap on
                // it reaches the header row's click.
                Row(
                    modifier = Modifier
                        .padding(start = 13.dimen)
                        .border(
                            width = 0.5.dp,
                            color = Color(0xFFE8B7B7)
                        )
                        .padding(start = 5.dimen, top = 2.dimen, bottom = 2.dimen, end = 5.dimen)
                ) {
                    // fontScaledSp gets the base size 10 and the font-size setting as an Int. That
                    // setting must hold a value by the time this composes, since the !! throws on
                    // null.
                    VocText(
                        "更多",
                        Modifier.align(Alignment.CenterVertically),
                        Color(0xFF9B6666),
                        fontScaledSp(10, FontSizeUtil.fontSize.value!!.toInt())
                    )
                    Spacer(Modifier.width(3.dimen))
                    Image(
                        painter = painterResource(id = R.mipmap.right_arrow_gray),
                        contentDescription = "arrow",
                        modifier = Modifier
                            .width(4.dimen)
                            .align(Alignment.CenterVertically)
                    )
                }
            }
            // Equal 13 gaps sit above and below the body, all inside the 232 height.
            Spacer(modifier = Modifier.height(13.dimen))
            // Draws nothing for an empty service list, so only the header shows in the painted
            // block.
            ServiceComposableView(item)
            Spacer(modifier = Modifier.height(13.dimen))
        }
        // A thin full-width divider separates this card from the next list entry.
        Spacer(
            modifier = Modifier
                .padding(top = 13.dimen)
                .height(0.8.dp)
                .fillMaxWidth()
                .background(color = Color(0xFFECECEC))
        )
    }

}

/**
 * Holds the selection shared by the strip, the pager and the footer. The two effects at the end
 * keep the pager and the strip in step with it.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ServiceComposableView(
    item: ServiceComposableModel
) {
    val lazyListState = rememberLazyListState()//LazyList当前选中的滚动的列表
    // Remembered with no key, so a new item passed to the same call site keeps the old index. The
    // footer's range check covers an index past the end of the new list.
    val selectedPage = remember { mutableStateOf(0) }//当前选中的服务位置
    val mContext = LocalContext.current
    // Read on every composition, so it matches the list given on this pass and the pager's modulo
    // uses the current size.
    val serviceCount = item.serviceItems.size
    // The lambda reads the list size each time, so the page count follows the list passed in.
    val pagerState = rememberPagerState(pageCount = { item.serviceItems.size })
    val scope = rememberCoroutineScope()//手动滚动协程调用
    // The strip, the pager and the footer all render only for a non-empty list, so the index-0
    // fallback below always has an item.
    if (!item.serviceItems.isNullOrEmpty()) {
        // Cells are 67 wide with 6 between them, inside a 9 inset on each side. The remembered
        // list state lets the settle effect scroll a cell into view.
        LazyRow(
            Modifier
                .padding(start = 9.dimen, end = 9.dimen),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(6.dimen),
        ) {
            // There is one cell per service, in list order. No keys are given, so cells are
            // matched to items by index.
            items(item.serviceItems) { serviceItem ->
                Column {
                    // Each cell keeps its own interaction source in its item composition.
                    val interactionSource = remember { MutableInteractionSource() }
                    Column(
                        modifier = Modifier
                            .width(67.dimen)
                            .height(55.dimen)
                            .background(Color.White, RoundedCornerShape(2.dimen))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) {
                                // The strip stores the item's position, not its list index, and
                                // the pager later scrolls to that number as a page. So position
                                // must equal the item's index in serviceItems. A null position
                                // throws here.
                                selectedPage.value = serviceItem.position!!
                            },
                        verticalArrangement = Arrangement.Center
                    ) {
                        // A cell counts as selected when selectedPage equals its position, not its
                        // list index. The selected icon is fully opaque and the others drop to
                        // 0.6.
                        VocAsyncImage(
                            serviceItem.iconUrl,
                            modifier = Modifier
                                .width(27.dimen)
                                .height(27.dimen)
                                .clip(CircleShape)
                                .align(Alignment.CenterHorizontally)
                                .alpha(if (selectedPage.value == serviceItem.position) 1f else 0.6f)
                        )
                        Spacer(Modifier.height(5.dimen))
                        // The selected title turns red and the others tan, and long titles are cut
                        // to one line with an ellipsis.
                        VocText(
                            serviceItem.title.toString(),
                            Modifier.fillMaxWidth(),
                            if (selectedPage.value == serviceItem.position) Color(0xFFA52920) else Color(0xFFC59459),
                            11.dimenSp,
                            fontFamily = null,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // The arrow under the selected cell is always laid out and only hidden with
                    // alpha 0. So every cell keeps the same height and the strip does not jump
                    // when the selection moves.
                    Image(
                        painter = painterResource(id = R.mipmap.ic_service_up_arrow),
                        contentDescription = "up_arrow",
                        modifier = Modifier
                            .padding(top = 5.dimen)
                            .width(14.dimen)
                            .height(7.dimen)
                            .align(Alignment.CenterHorizontally)
                            .alpha(if (selectedPage.value == serviceItem.position) 1f else 0f)
                    )
                }
            }
        }
        // The white body block sits 9 in from the sides and bottom outside its fill, with 13 above
        // and 9 below inside the fill.
        Column(
            Modifier
                .padding(start = 9.dimen, end = 9.dimen, bottom = 9.dimen)
                .background(
                    shape = RoundedCornerShape(1.dimen),
                    color = Color.White
                )
                .fillMaxWidth()
                .padding(top = 13.dimen, bottom = 9.dimen)
        ) {
            // The 45 minimum height keeps the page area from collapsing when a service has no
            // routers.
            Column(
                Modifier
                    .defaultMinSize(minHeight = 45.dimen)
                    .background(Color(0xFFFFFEFE))
            ) {
                if (!item.serviceItems.isNullOrEmpty()) {
                    // A swipe changes settledPage, which drives the second effect below. Pages sit
                    // 4 apart.
                    HorizontalPager(
                        state = pagerState,
                        pageSpacing = 4.dimen,
                    ) { index ->
                        Column(
                            Modifier
                                .defaultMinSize(minHeight = 45.dimen)
                        ) {
                            // pageCount equals serviceItems.size, so index is always below
                            // serviceCount and the modulo leaves it unchanged; an empty list never
                            // reaches here because of the guard above.
                            val listItem = item.serviceItems[index % serviceCount]
                            // Each page shows at most the first two routers: 5 routers give 2
                            // rows, 1 router gives 1 row, none gives an empty page held open by
                            // the minimum height.
                            listItem.routers.subList(0, if (listItem.routers.size >= 2) 2 else listItem.routers.size)
                                .forEach { router ->
                                    val interactionSource = remember { MutableInteractionSource() }
                                    // Rows are inset 9 from the sides with 8 below each, and the
                                    // whole row, dot and title together, is the tap target.
                                    Row(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 9.dimen)
                                            .padding(bottom = 8.dimen)
                                            .clickable(
                                                interactionSource = interactionSource,
                                                indication = null,
                                            ) {
                                                // Each router row opens its url in WebPageActivity
                                                // under the "url" extra.
                                                val intent = Intent(mContext, WebPageActivity::class.java)
                                                intent.putExtra("url", router.url)
                                                mContext.startActivity(intent)
                                            },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // A 4-unit square clipped to a circle, drawn as the row's
                                        // grey bullet.
                                        Spacer(
                                            modifier = Modifier
                                                .size(4.dimen)
                                                .clip(CircleShape)
                                                .background(Color(0xFF9F9F9F))
                                        )
                                        // A router without a title throws here.
                                        VocText(
                                            router.title!!,
                                            Modifier
                                                .padding(start = 6.dimen)
                                                .fillMaxWidth()
                                                .align(Alignment.CenterVertically),
                                            Color(0xFF000000),
                                            14.dimenSp,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                    }
                                }
                        }
                    }
                }
            }
            // An out-of-range selection falls back to the first item. In range, the modulo leaves
            // the index unchanged: 2 % 5 is 2.
            if (selectedPage.value < item.serviceItems.size) {
                // The footer opens the selected service's own url, not the url of any of its
                // routers.
                TitleAndMore(item.serviceItems[selectedPage.value % item.serviceItems.size])
            } else {
                TitleAndMore(item.serviceItems[0])
            }
        }
    }
    // A tap on the strip changes selectedPage, which restarts this effect and animates the pager
    // to that page.
    LaunchedEffect(selectedPage.value) {
        // Launched in the remembered scope rather than the effect's own. So when the selection
        // changes again and the effect restarts, this animation is not cancelled along with it.
        scope.launch {
            pagerState.animateScrollToPage(selectedPage.value)
        }
    }
    // When the pager settles on a page, whether from a swipe or from the effect above, the
    // selection follows it and the strip scrolls that item into view. The inequality check skips
    // writing a value that is already stored.
    LaunchedEffect(pagerState.settledPage) {
        // Trace: a tap on the cell with position 3 stores 3, the first effect animates to page 3,
        // and the pager settles there. This check then finds 3 already stored, so only the strip
        // scrolls. A swipe to page 2 writes 2, which restarts the first effect on a page already
        // shown.
        if (selectedPage.value != pagerState.settledPage) {
            selectedPage.value = pagerState.settledPage
        }
        scope.launch {
            // Guarded so the strip is never asked to scroll to an index it has no item for.
            if (pagerState.settledPage < item.serviceItems.size) {
                // Scrolls the strip so the cell at the settled page's list index comes to the
                // front, as far as the remaining cells allow.
                lazyListState.animateScrollToItem(pagerState.settledPage)
            }
        }
    }
}

/**
 * A centered "learn more" row that opens the item's url in WebPageActivity.
 */
@Composable
fun TitleAndMore(
    item: ServiceItem
) {
    val mContext = LocalContext.current
    val interactionSource = remember { MutableInteractionSource() }
    // Order matters here. The first padding insets the grey bar 9 at each side, and the second
    // gives the text 7 above and below. Because clickable comes last, the tap area is the bar
    // minus those two 7-high strips.
    Row(
        Modifier
            .padding(top = 7.dimen, start = 9.dimen, end = 9.dimen)
            .background(color = Color(0xFFF8F8F8))
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 7.dimen, bottom = 7.dimen)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                val intent = Intent(mContext, WebPageActivity::class.java)
                intent.putExtra("url", item.url)
                mContext.startActivity(intent)
            },
        horizontalArrangement = Arrangement.Center
    ) {
        // The text and the arrow are centered together as one group, with the arrow 3 after the
        // text.
        VocText(
            "了解更多",
            Modifier
                .padding(end = 3.dimen)
                .align(Alignment.CenterVertically),
            Color(0xFF6A6A6A),
            12.dimenSp
        )
        // An 8-unit arrow with a null content description, so accessibility services skip it.
        Image(
            painter = painterResource(id = R.mipmap.right_arrow_gray_999),
            contentDescription = null,
            modifier = Modifier
                .size(8.dimen)
                .align(Alignment.CenterVertically),
        )
    }
}
