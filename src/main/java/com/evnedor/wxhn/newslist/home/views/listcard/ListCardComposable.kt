/*
 * Renders a rotating headline card for card types 28 and 32 from a ListcardViewModel. The card
 * stacks a type-specific header, a fixed-height vertical pager that shows the items three at a
 * time, a centred footer link and a thin divider. A LaunchedEffect keyed on the current page
 * advances the pager every few seconds, unless the surrounding list reports that it is scrolling.
 * Item taps go through routeItemClick, and header and footer taps switch tabs or open a web page;
 * every route also logs a Monitor event named after the card type. showSingleNode and showText are
 * separate helpers, and showText reuses routeItemClick for its clicks.
 */
package com.evnedor.wxhn.newslist.home.views.listcard

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.adaptDp
import cn.com.elrotor.composebase.dimen.adaptFontSp
import cn.com.elrotor.composebase.dimen.adaptSp
import cn.com.elrotor.composebase.modifierext.noRippleClickable
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.utils.timeline.TimelineView
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewUnderLineTitleComposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil

// Card types: 28 is the 24-hour hot card, 32 is the city card
@ExperimentalFoundationApi
@Composable
fun ListCardComposable(item: ListcardViewModel) {

    // Read here during composition and captured by the item click lambdas, which run outside
    // composition where LocalContext cannot be read.
    val context = LocalContext.current
    // Its coroutines end only when the card leaves composition; the timed effect at the bottom
    // uses it to start page animations.
    val scope = rememberCoroutineScope()
    // The page count is effectively endless so the pager can keep advancing forward; each page is
    // mapped back onto the real items by the modulo at line 229.
    val state = rememberPagerState(pageCount = { Int.MAX_VALUE })

    // Children stack in a fixed order: header row, pager, footer bar, then the divider.
    Column(
        Modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //头部
        Row(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 13.adaptDp, end = 13.adaptDp, top = 13.adaptDp, bottom = 10.adaptDp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only types 28 and 32 draw a header. For any other type, only the zero-width entry
            // below is present.
            when (item.type) {
                // TextUtils.isEmpty returns true for both null and an empty string, so either one
                // falls back to the bundled image resource.
                28 -> {
                    VocAsyncImage(
                        model = if (TextUtils.isEmpty(item.imageUrl)) R.mipmap.rewen else item.imageUrl,
                        contentDescription = null,
                        modifier = Modifier.size(68.adaptDp, 20.adaptDp),
                        contentScale = ContentScale.FillBounds
                    )
                    // The Spacer sits inside this check, so no gap is left when the title is
                    // empty.
                    if (!TextUtils.isEmpty(item.title.value)) {
                        Spacer(modifier = Modifier.width(6.adaptDp))
                        VocText(
                            item.title.value,
                            color = Color(0xFFF6261E),
                            fontSize = 11.adaptSp,
                            fontWeight = FontWeight.Normal,
                            modifier = Modifier
                                .background(Color(0xFFF9F2F3))
                                .padding(start = 5.adaptDp, end = 5.adaptDp, top = 2.adaptDp, bottom = 2.adaptDp)
                                .align(Alignment.CenterVertically)
                                .clickable {

                                })
                    }
                }

                // The !! in the title fallback cannot throw, because isEmpty returns true for null
                // and the else branch therefore only sees a non-null cityTitle.
                32 -> {

                    //左侧标题
                    val title =
                        if (TextUtils.isEmpty(item.cityTitle)) "市州精选" else item.cityTitle!!
                    // The last argument is true for titles of at most 4 characters, which includes
                    // the fallback title.
                    NewUnderLineTitleComposable(
                        title,
                        15,
                        weight = FontWeight.Bold,
                        underline = title.length <= 4
                    )
                    // A weight of 1 takes all leftover width, which pushes the location chip to
                    // the right end of the header.
                    Spacer(Modifier.weight(1f))
                    Row(modifier = Modifier
                        .background(Color(0xFFF9F2F3))
                        .padding(vertical = 2.adaptDp)
                        .clickable {
                            // The city selection page only opens in the main app. In any other
                            // app, this click does nothing.
                            if (ComposeBaseApplication.isMainApp) {
                                // The id comes from shared live data rather than from item, so
                                // every city card sends the same value.
                                val articleId = ChangeCityColumnLiveData.getAdviceId()
                                // The advice id is appended as it is. This is the same URL that
                                // routeItemClick opens for the first city item.
                                val url =
                                    "https://h5.cityapp.example/service/#/pages/rmt/citySelection?adviceid=" + articleId
                                // Opened with the application context rather than the context
                                // captured from the composable.
                                SPIInstance.webService.openUrl(ComposeBaseApplication.appContext, url)
                                // Logged only after the page is opened, and so only in the main
                                // app.
                                Monitor.getInstance().onEvent(
                                    "city_card_location",
                                    Monitor.buildParams(Pair("city_name", item.cityName))
                                )

                            }
                        }, verticalAlignment = Alignment.CenterVertically) {
                        Spacer(Modifier.width(5.adaptDp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_city_location),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(8.adaptDp, 10.adaptDp)
                        )
                        Spacer(modifier = Modifier.width(1.adaptDp))
                        // The city name and the title below sit side by side with no gap, and a
                        // null value in either shows as empty text.
                        VocText(
                            text = item.cityName ?: "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color(0xFF323232),
                            fontSize = 11.adaptSp,

                            )
                        VocText(
                            text = item.title.value ?: "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color(0xFF323232),
                            fontSize = 11.adaptSp,

                            )
                        // Coil's AsyncImage is given a drawable resource id here rather than a
                        // URL, and it is drawn at 4 by 7.
                        AsyncImage(
                            R.mipmap.icon_live_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 3.adaptDp)
                                .size(4.adaptDp, 7.adaptDp)
                        )
                    }
                }
            }

            // Zero width keeps this entry hidden
            Row(modifier = Modifier
                .width(0.dp)
                .wrapContentHeight()
                .align(Alignment.CenterVertically)
                .clickable {
                    // These routes and events match TitleAndMore, so the two should be kept in
                    // sync.
                    if (item.type == 32) {
                        // The news service is looked up through VocServiceLoader on every click
                        // instead of being held in a field.
                        VocServiceLoader.load(INewsService::class.java).switchToTab("hncity")
                        Monitor.getInstance()
                            .onEvent("city_card_more", Monitor.buildParams(Pair("city_name", item.cityName ?: "")))
                    } else if (item.type == 28) {
                        VocServiceLoader.load(INewsService::class.java).switchToTab("hour24")
                        Monitor.getInstance().onSimpleEvent("24hot_card_more")

                    }

                }) {
                // FontSizeUtil.fontSizeLiveData must already hold a value, because !! throws if it
                // is null.
                VocText(
                    "更多",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    fontSize = 12.adaptFontSp(FontSizeUtil.fontSizeLiveData.value!!.toInt()),
                    color = Color(0xFF545454)
                )
                Spacer(Modifier.width(3.adaptDp))
                Image(
                    painter = painterResource(id = R.mipmap.right_arrow_gray),
                    contentDescription = "arrow",
                    modifier = Modifier
                        .width(4.adaptDp)
                        .align(Alignment.CenterVertically)
                )
            }
        }

        // 换一换列表

        val size = item.items.size
        //每页3条数据
        val pageSize = 3
        // This is a Double, so 7 items give ceil(7 / 3.0) = 3.0 pages. With no items it is 0.0.
        val pagerCount = ceil(size / pageSize.toDouble())
        // This holds one state per item, and always at least one even when the list is empty.
        // Because remember has no key, it is built once and is not resized if items later changes.
        val beingClickPositions = remember {
            // The first state is added before the loop and the loop starts at 1, so 4 items give 1
            // + 3 = 4 states, while 0 or 1 items give exactly 1.
            mutableListOf(mutableStateOf(-1)).apply {
                for (i in 1 until item.items.size) {
                    add(mutableStateOf(-1))
                }
            }
        }
        // Both the pager and each page column use this height, so exactly one page fills the
        // pager.
        val pagerHeight = 164

        // User swiping is disabled, so the timed effect below is the only thing that changes
        // pages.
        VerticalPager(
            state = state, modifier = Modifier
                .fillMaxWidth()
                .height(pagerHeight.adaptDp),
            userScrollEnabled = false
        ) {
            // Example: with 3 pages, page 4 gives 4 % 3.0 = 1.0, which shows items 3 to 5. With no
            // items, the modulo by 0.0 is NaN and toInt() turns it into 0, so page 0 is used and
            // every slot is skipped.
            val pageIndex = (it % pagerCount).toInt()
            // The page column has the same fixed height as the pager and pads its rows by 13 on
            // each side.
            Column(
                modifier = Modifier
                    .height(pagerHeight.adaptDp)
                    .padding(horizontal = 13.adaptDp)
            ) {
                // Each page covers exactly three slots. On the last page, the index check below
                // skips any slot past the end of the list.
                for (index in pageIndex * pageSize..pageIndex * pageSize + 2) {
                    // Example: 7 items give page 2 the slots 6 to 8, and only index 6 passes this
                    // check, so that page draws a single row.
                    if (index < item.items.size) {
                        val innerItem = item.items[index]
                        // The weight is shared only among the rows actually drawn. On a partial
                        // page, two items each take half of the page height instead of a third.
                        Row(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .noRippleClickable {
                                // Both the card and the clicked item are passed, because routing
                                // depends on the card type and, for city cards, on the item's
                                // position.
                                routeItemClick(context, item, innerItem)

                            }
                        ) {

                            // A 4 by 4 square clipped with a corner radius of 2 becomes a grey
                            // dot, placed 6 below the top of the row.
                            Spacer(
                                modifier = Modifier
                                    .padding(top = 6.adaptDp)
                                    .size(4.adaptDp)
                                    .clip(RoundedCornerShape(2.adaptDp))
                                    .background(Color(0xFF9F9F9F))
                            )

                            // The title is shown through toString and cut to at most two lines.
                            VocText(
                                text = innerItem.title.toString(),
                                Modifier.padding(start = 8.adaptDp),
                                color = Color.Black,
                                fontSize = 14.adaptSp,
                                lineHeight = 22.adaptSp,
                                maxLines = 2
                            )
                        }
                    }
                }

            }
        }

        // The footer is always shown, whatever the card type or item count.
        TitleAndMore(item = item)


        // The divider uses plain dp instead of adaptDp, so its 0.8 thickness is not scaled like
        // the rest of the card.
        Spacer(
            modifier = Modifier
                .padding(top = 13.adaptDp)
                .fillMaxWidth()
                .height(.8.dp)
                .background(Color(0xFFECECEC))
        )
    }


    // The effect restarts whenever the page changes or the list scroll status changes, so the
    // pages rotate every 3.5 s. Each new page starts a fresh timer, and a restart cancels any
    // delay still pending.
    LaunchedEffect(key1 = state.currentPage, key2 = item.isListScrollInProgress().value) {

        // Each page waits 3500 ms. If the page or the scroll status changes first, the effect is
        // cancelled and the wait starts over.
        delay(3500)
        // The status is read again after the delay, so the page does not advance while the
        // surrounding list is scrolling.
        val listStatus = item.isListScrollInProgress().value
        // Only SCROLLING blocks the advance; any other status value lets the page move on.
        if (listStatus != ListScrollStatus.SCROLLING) {

            // The animation runs in the composable's scope instead of the effect's scope.
            // currentPage changes partway through the animation, which restarts this effect, and
            // that restart would otherwise cancel the animation.
            scope.launch {
                // The target is always the next page, and the modulo in the pager maps it back
                // onto the items, so with 3 pages the display cycles 0, 1, 2, 0.
                state.animateScrollToPage(
                    state.currentPage + 1,
                    pageOffsetFraction = 0f,

                    )
            }
        }

    }

}

/**
 * A full-width bar, 29 high, with the label and arrow centred in it. The whole bar takes the
 * click, not just the text.
 */
@Composable
fun TitleAndMore(item: ListcardViewModel) {
    val context = LocalContext.current
    Row(
        Modifier
            .padding(horizontal = 13.adaptDp)
            .fillMaxWidth()
            .background(Color(0xFFF8F8F8))
            .height(29.adaptDp)
            .noRippleClickable {
                // Types other than 28 and 32 ignore this click.
                when (item.type) {
                    28 -> {
                        VocServiceLoader.load(INewsService::class.java).switchToTab("hour24")
                        Monitor.getInstance().onSimpleEvent("24hot_card_more")
                    }
                    32 -> {
                        VocServiceLoader.load(INewsService::class.java).switchToTab("hncity")
                        Monitor.getInstance()
                            .onEvent("city_card_more", Monitor.buildParams(Pair("city_name", item.cityName ?: "")))
                    }
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // run only groups the text call and adds no scope or behaviour.
        run {
            VocText(
                "查看全部",
                color = Color(0xFF6A6A6A),
                modifier = Modifier
                    .padding(end = 3.adaptDp)
                    .align(Alignment.CenterVertically),
                fontSize = 12.adaptSp
            )
        }

        Image(
            painter = painterResource(id = R.mipmap.right_arrow_gray_999),
            contentDescription = null,
            modifier = Modifier
                .size(5.adaptDp, 8.adaptDp)
                .align(Alignment.CenterVertically)
        )

    }
}

/**
 * Chooses a destination from the card type and, for city cards, from the item's index in
 * item.items, then logs a Monitor event carrying the item's title and news id.
 */
private fun routeItemClick(
    context: Context,
    item: ListcardViewModel,
    data: ListcardItemViewModel
) {
    // Types other than 28 and 32 do nothing when an item is clicked.
    if (item.type == 28) {
        // Type 28 items always open their own router, with no position check.
        IntentUtil.launch(context, data.router)
        Monitor.getInstance().onEvent(
            "24hot_card_list", Monitor.buildParams(
                Pair("news_title", data.title.toString()),
                Pair("news_id", data.router?.newsId ?: "")
            )
        )
    } else if (item.type == 32) {
        // 市州精选，假如是第一个，则跳转h5页面
        val indexOfFirst = item.items.indexOf(data)
        // indexOf matches by equality. Any item equal to the first one therefore also opens the H5
        // page.
        if (indexOfFirst == 0) {
            // 市州h5推荐页
            val adviceId = ChangeCityColumnLiveData.getAdviceId()
            // Unlike the header chip, this path has no main-app check, so it opens the city page
            // in any app.
            val url =
                "https://h5.cityapp.example/service/#/pages/rmt/citySelection?adviceid=" + adviceId
            SPIInstance.webService.openUrl(ComposeBaseApplication.appContext, url)
            // is_city_h5 is "1" on this path, which marks the web-page route in the event.
            Monitor.getInstance().onEvent(
                "city_card_list",
                Monitor.buildParams(
                    Pair("news_title", data.title.toString()),
                    Pair("news_id", data.router?.newsId),
                    Pair("is_city_h5", "1")
                )
            )

        } else {
            // All items after the first open their own router, and the event is logged with
            // is_city_h5 set to "0".
            IntentUtil.launch(context, data.router)
            Monitor.getInstance().onEvent(
                "city_card_list",
                Monitor.buildParams(
                    Pair("news_title", data.title.toString()),
                    Pair("news_id", data.router?.newsId ?: ""),
                    Pair("is_city_h5", "0")
                )
            )
        }
    }
}

/**
 * This draws a filled black node of size 5f in a column 12 units wide. Only the node type varies.
 */
@Composable
fun showSingleNode(type: TimelineView.NodeType) {
    TimelineView.TimelineNode(
        Color.Black,
        type,
        5f,
        modifier = Modifier.width(12.adaptDp),
        isFilled = true
    )
}

/**
 * The parameter names do not match their use: pageIndex sets maxLines and pageSize sets minLines.
 * Compose requires minLines ≤ maxLines, so pageSize must not exceed pageIndex.
 */
@Composable
fun showText(
    context: Context,
    model: ListcardViewModel,
    innerItem: ListcardItemViewModel,
    pageIndex: Int = 1,
    page: String? = null,
    pageSize: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null
) {
    // When page text is given, it replaces the item title. Clicking still routes by innerItem.
    val text = page ?: innerItem.title.toString()
    // The width is fixed at 282 and overflowing text ends in an ellipsis. The layout callback is
    // always set, but it forwards only when onTextLayout is non-null.
    VocText(
        text = text,
        modifier = Modifier
            .width(282.adaptDp)
            .clickable {
                // Uses the same routing as a pager row, so clicks follow the type 28 and 32 rules
                // in routeItemClick.
                routeItemClick(context, model, innerItem)
            },
        color = Color(0xFF333333),
        fontSize = 15.adaptSp,
        overflow = TextOverflow.Ellipsis,
        lineHeight = 18.adaptSp,
        maxLines = pageIndex,
        minLines = pageSize,
        onTextLayout = { onTextLayout?.invoke(it) },
    )

}
