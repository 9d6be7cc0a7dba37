/*
 * Renders the quick topic card: a header row whose title and 更多 box both open the card's router,
 * then an auto-advancing horizontal pager of picture-and-title pages when the topic has news, and
 * a divider at the bottom. The pager has an effectively endless page count, and each page picks
 * its news item with a modulo. A LaunchedEffect inside each page scrolls one page ahead four
 * seconds after every settle or status change. The scroll animation runs in the scope remembered
 * by the composable, not in the effect.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.theme.VocTheme
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage

import coil.compose.AsyncImage

import com.evnedor.wxhn.newslist.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The experimental marker on the function passes the opt-in requirement on to every caller.
 */
@ExperimentalFoundationApi
@Composable
fun ZhuantiQuickComposable(item: ZhuantiQuickViewModel) {
    // The context is captured during composition because the click lambdas below run later, when
    // LocalContext can't be read.
    val context = LocalContext.current
    // This scope is cancelled when the card leaves composition, which also stops any auto-scroll
    // launched from it.
    val scope = rememberCoroutineScope()
    // Count is read before the emptiness check but is only used inside it, so the modulo never
    // divides by zero.
    val count = item.topic.news.size
    // The pager reports Int.MAX_VALUE pages so it can keep advancing, and each page index maps
    // back into the news list with a modulo.
    val pagerState = rememberPagerState { Int.MAX_VALUE }
    VocTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            // This column pads only start and top; the header row and the pager each add their own
            // end padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimenDp(13),
                        top = dimenDp(13)
                    )
            ) {
                // The 7dp bottom padding is the gap above the pager. With no news, it stays as
                // empty space under the header.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(
                            end = dimenDp(13),
                            bottom = dimenDp(7)
                        )
                        .fillMaxWidth()
                ) {
                    // Weight 1 lets the title take the leftover width, so the "more" box keeps its
                    // natural size.
                    VocText(
                        item.title.toString(),
                        modifier = Modifier
                            .weight(1f)
                            .clickable {
                                IntentUtil.openRouter(context, item.router)
                            },
                        color = Color.Black,
                        fontSize = fontSizeSp(
                            15,
                            FontSizeUtil.fontSize.value!!.toInt()
                        ),
                        fontWeight = FontWeight.Normal,
                    )
                    // Clickable comes after the border and padding, so only the area inside the
                    // padding responds to taps. This opens the same router as the title.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .border(
                                width = 0.5.dp,
                                color = Color.LightGray
                            )
                            .padding(
                                start = dimenDp(5),
                                top = dimenDp(2),
                                end = dimenDp(5),
                                bottom = dimenDp(2)
                            )
                            .clickable {
                                IntentUtil.openRouter(context, item.router)
                            }
                    ) {
                        // This label uses dimenSp(10), unlike the titles, which pass the font-size
                        // setting to fontSizeSp.
                        VocText("更多", fontSize = dimenSp(10), color = Color(0xFF545454))
                        // Coil accepts a resource id as the model, so the 4x7dp arrow loads like
                        // any other image. A null contentDescription keeps it out of
                        // accessibility.
                        AsyncImage(
                            model = R.mipmap.icon_live_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = dimenDp(1))
                                .width(dimenDp(4))
                                .height(dimenDp(7)),
                        )
                    }
                }
                // Without news there is no pager at all, and the header row stays on its own.
                if (item.topic.news.isNotEmpty()) {
                    // The pager starts at page 0, so news[0] shows first and the user can only
                    // swipe forward from there. Pages fill the width minus the 24dp end content
                    // padding. With the 6dp spacing, 24 − 6 = 18dp of the next page peeks in at
                    // the end.
                    HorizontalPager(
                        modifier = Modifier
                            .padding(end = dimenDp(13))
                            .fillMaxWidth(),
                        contentPadding = PaddingValues(end = dimenDp(24)),
                        pageSpacing = dimenDp(
                            6
                        ),
                        state = pagerState,
                    ) { page ->
                        // The page count is unbounded, so pages wrap around the news list
                        val model = item.topic.news[page % count]
                        // For example, with 3 news items page 7 gives 7 % 3 = 1 and shows news[1].
                        // Tapping it opens that item's own router, not the card's.
                        Column(modifier = Modifier.clickable {
                            IntentUtil.openRouter(context, model.router)
                        }) {
                            // Crop fills the full width at a fixed 159dp height, cutting off
                            // whatever overflows instead of distorting the picture.
                            VocAsyncImage(
                                model = model.picture_url,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(dimenDp(159)),
                                contentScale = ContentScale.Crop,
                                crossfade = true,
                            )
                            // The minimum height keeps a one-line title from making its page
                            // shorter than pages with longer titles.
                            VocText(
                                model.title.toString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimenDp(10))
                                    .defaultMinSize(minHeight = dimenDp(35)),
                                color = Color(0xFF131516),
                                fontSize = fontSizeSp(
                                    15,
                                    FontSizeUtil.fontSize.value!!.toInt()
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                        // Key1 never changes, so this effect restarts only when key2 or key3
                        // changes; each run waits 4 s, then moves the pager forward by one page.
                        // Every composed page restarts it on the same settle, so all ask for the
                        // same next page.
                        LaunchedEffect(
                            key1 = Unit,
                            key2 = pagerState.settledPage,
                            key3 = item.composableStatus.value
                        ) {
                            // A swipe that settles on another page changes key2, which cancels
                            // this wait and starts a fresh 4 s. The effect is also cancelled when
                            // its page leaves composition.
                            delay(4000)
                            // The scroll runs in the composable's scope rather than the effect's,
                            // so a restart of the effect does not cancel an animation already in
                            // flight.
                            scope.launch {
                                // The target comes from currentPage at the moment the launched
                                // coroutine runs. During a drag, that value can already differ
                                // from the settled page that keyed the effect.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    }
                }
            }
            // The divider sits outside the padded column, so it needs its own horizontal padding.
            Box(
                modifier = Modifier
                    .padding(top = dimenDp(13))
                    .padding(horizontal = dimenDp(13))
                    .fillMaxWidth()
                    .height(0.8.dp)
                    .background(color = Color(0xFFECECEC))
            )
        }
    }
}
