/*
 * Draws a top-of-list carousel of ad items whose height, padding, indicator and background depend
 * on the string style in BannerViewModel, then hands the same PagerState to BannerController for
 * automatic paging. Pager pages are mapped onto item.ads by page modulo ads size, so every lookup
 * needs a non-empty ads list. For style "5", a Crossfade background card is driven by a
 * MutableState that a LaunchedEffect refreshes from the pager's current page. BannerController
 * runs two keyed effects: one advances on a timer, and on non-big screens one advances when the
 * video player reports certain states.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.modifierext.Color
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.views.VocAsyncImage

import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.BannerVideoPlayerV2

import kotlinx.coroutines.delay

/**
 * 顶部轮播
 */
@ExperimentalFoundationApi
@Composable
fun BannerComposable(item: BannerViewModel) {
    // The page count comes from the lambda rather than from ads size, so page indexes can run past
    // the last ad and are always folded back with % item.ads.size.
    val pagerState = rememberPagerState() {
        pagerStatePageCount
    }
    // 轮播高度不一样
    val bannerHeight = when (item.style) {
        "1" -> 180.scaledDp
        "4" -> {
            320.scaledDp
        }

        "5" -> 166.scaledDp
        "6" -> 94.scaledDp
        else -> 180.scaledDp
    }
    Column(
        modifier = Modifier
            .padding(if (item.style == "6") PaddingValues(top = 13.scaledDp) else PaddingValues())
            .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .padding(if (item.style == "5" || item.style == "6") PaddingValues(
                    start = 13.scaledDp,
                    end = 13.scaledDp,
                    bottom = 13.scaledDp
                ) else PaddingValues())
                .fillMaxWidth()
                .height(bannerHeight)
        ) {
            // 底部卡片轮播
            if (item.style == "5") {
                // Starts as null, so the Crossfade draws nothing until the LaunchedEffect below
                // has stored the first ad.
                val selectedNewsAd = remember {
                    mutableStateOf<News_ad?>(null)
                }
                // Reading the state through getNewsAd during composition makes the Crossfade
                // recompose on each store, fading linearly over 350 ms from the old ad to the new
                // one.
                Crossfade(
                    targetState = selectedNewsAd.getNewsAd(),
                    modifier = Modifier.fillMaxSize(),
                    animationSpec = tween(350, easing = LinearEasing),
                    label = ""
                ) {
                    if (it != null) {
                        // The background card is built from pagerState.currentPage, while pager
                        // pages pass their own page index.
                        BannerItemComposable(
                            modifier = Modifier.fillMaxSize(),
                            ad = it,
                            pagerState = pagerState,
                            page = pagerState.currentPage,
                            composableStatus = item.composableStatus,
                            forceSetFgCardHeight = false
                        )
                    }
                }
                // This reruns whenever pagerState.currentPage changes. It picks the ad with the same
                // modulo the pager uses, so the background card follows the pager.
                LaunchedEffect(pagerState.currentPage) {
                    selectedNewsAd.setNewsAdValue(item.ads[pagerState.currentPage % item.ads.size])
                }
            }
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = pagerState
            ) {
                // Example: with 3 ads, page 7 gives 7 % 3 = 1, so the second ad is shown.
                val index = (it % item.ads.size)
                val ad = item.ads[index]
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // doubleEleRightCorner is false only for style "5", and forceSetFgCardHeight
                    // is false only for style "6".
                    BannerItemComposable(
                        modifier = Modifier.fillMaxSize(),
                        ad = ad,
                        pagerState = pagerState,
                        page = it,
                        composableStatus = item.composableStatus,
                        doubleEleRightCorner = item.style != "5",
                        forceSetFgCardHeight = item.style != "6"
                    )
                }
            }
            // 指示器
            if (item.style == "5") {
                // Segment width fills 274 units minus a 6-unit gap between segments, using integer
                // division: 4 ads give (274 - 18) / 4 = 64, and 3 ads give 262 / 3 = 87.
                BannerIndicatorByType5And6(
                    pagerState = pagerState,
                    size = item.ads.size,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.scaledDp)
                        .height(16.scaledDp)
                        .align(Alignment.BottomStart),
                    width = ((274 - ((item.ads.size - 1) * 6)) / item.ads.size).scaledDp,
                    radius = 0.8.dp,
                    height = 6.scaledDp
                )

            } else if (item.style == "6") {
                BannerIndicator(
                    pagerState = pagerState,
                    size = item.ads.size,
                    modifier = Modifier
                        .padding(horizontal = 10.scaledDp)
                        .height(16.scaledDp)
                        .align(Alignment.BottomCenter),
                    width = 4.scaledDp,
                    forceSetFgCardHeight = true
                )
            } else {
                BannerIndicator(
                    pagerState = pagerState,
                    size = item.ads.size,
                    modifier = Modifier
                        .padding(horizontal = 10.scaledDp)
                        .height(16.scaledDp)
                        .align(Alignment.BottomStart),
                    width = 4.scaledDp
                )
            }

            // The "more" tag appears only when moreFlag is exactly "1" and moreUrl is neither null
            // nor empty. It sits at the top-end corner of the banner Box.
            if ("1" == item.moreFlag && !item.moreUrl.isNullOrEmpty()) {
                Row(
                    modifier =
                    Modifier
                        .padding(top = 10.scaledDp)
                        .height(15.scaledDp)
                        .width(31.scaledDp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 1.scaledDp,
                                bottomStart = 1.scaledDp,
                            )
                        )
                        .background(Color("#33000000"))
                        .align(Alignment.TopEnd)
                        .clickable {
                            // Opens moreUrl through the URL service, using the application context
                            // rather than an Activity context.
                            SPIInstance.urlService.openUrl(
                                ComposeBaseApplication.appContext,
                                item.moreUrl
                            )
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    VocText(text = "更多", color = Color("#CCFFFFFF"), fontSize = 9.scaledSp)
                    VocAsyncImage(
                        modifier = Modifier
                            .padding(start = 1.scaledDp)
                            .height(6.scaledDp)
                            .width(4.scaledDp),
                        model = com.evnedor.wxhn.newslist.R.mipmap.ic_banner_more
                    )
                }
            }

        }
        // Style "6" ends with a 9-unit grey strip below the banner, matching its extra top
        // padding.
        if (item.style == "6") {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(9.scaledDp)
                    .background(Color("#F8F8F8"))
            )
        }
    }
    // Auto paging is set up only when bannerAutoScrollState is zero or more. Otherwise neither
    // BannerController effect exists, and pages change only by swiping.
    if (AppConfigInstance.bannerAutoScrollState.value >= 0) {
        BannerController(item, pagerState)
    }

}

@Composable
fun BannerController(item: BannerViewModel, pagerState: PagerState) {
    // lbo_time is read in seconds. When the config or the field is null, the default of 4 gives a
    // 4000 ms delay.
    val intervalSeconds = AppConfigInstance.appConfigData?.lbo_time ?: 4
    // Any change in list scroll status, settled page or lifecycle status cancels the pending delay
    // and starts again. After each automatic scroll settles, settledPage changes and schedules the
    // next step, which keeps the timer loop going.
    LaunchedEffect(
        item.isListScrollInProgress.value,
        pagerState.settledPage,
        item.composableStatus.value
    ) {
        // When the lifecycle status is anything other than ON_RESUMED, the effect ends and no
        // timer runs.
        if (item.composableStatus.value != ComposableStatus.ON_RESUMED) {
            return@LaunchedEffect
        }
        // The timer runs on big screens for every ad. On other screens it runs only for ads with
        // an empty miniUrl, because ads with a miniUrl are advanced by the video effect below.
        if (Tools.isBigScreen() || item.ads[pagerState.currentPage % item.ads.size].miniUrl.isNullOrEmpty()) {
            delay(intervalSeconds * 1000L)
            // This check is still needed after the delay. If the effect started while the list was
            // scrolling, it skips this step and waits for the scroll status to change, which
            // restarts the effect.
            if (item.isListScrollInProgress.value != ListScrollStatus.SCROLLING) {
                // Moves exactly one page forward with a 250 ms animation.
                pagerState.animateScrollToPage(
                    pagerState.currentPage + 1,
                    animationSpec = tween(250)
                )
            }
        }
    }
    // 如果是平板，不做处理
    if (!Tools.isBigScreen()) {
        // This effect is keyed on playStatus but not on the page, so it reacts to changes in
        // player state. It only acts when the current ad has a miniUrl.
        LaunchedEffect(
            key1 = item.isListScrollInProgress.value,
            key2 = BannerVideoPlayerV2.getInstance().playStatus.value,
            key3 = item.composableStatus.value
        ) {
            if (item.composableStatus.value != ComposableStatus.ON_RESUMED) {
                return@LaunchedEffect
            }
            if (item.ads[pagerState.currentPage % item.ads.size].miniUrl.isNullOrEmpty()) {
                return@LaunchedEffect
            }
            // 视频播放状态为 5 或 -1 时切到下一页
            if (BannerVideoPlayerV2.getInstance().playStatus.value == 5) {
                // The canScrollForward guard leaves the pager where it is once no later page
                // exists.
                if (pagerState.canScrollForward) {
                    pagerState.animateScrollToPage(
                        pagerState.currentPage + 1,
                        animationSpec = tween(350)
                    )
                }
            } else if (BannerVideoPlayerV2.getInstance().playStatus.value == -1) {
                if (pagerState.canScrollForward) {
                    pagerState.animateScrollToPage(
                        1 + pagerState.currentPage,
                        animationSpec = tween(350)
                    )
                }
            }
        }
    }



}

/**
 * Stores the ad, which triggers recomposition of readers such as the Crossfade targetState.
 */
fun MutableState<News_ad?>.setNewsAdValue(news_ad: News_ad?) {
    value = news_ad
}

/**
 * Returns the current value. When called during composition, this records a read so the caller
 * recomposes on change.
 */
fun MutableState<News_ad?>.getNewsAd(): News_ad? {
    return value
}

/**
 * Does the same as setNewsAdValue and assigns the ad directly to value.
 */
fun MutableState<News_ad?>.setNewsAd(news_ad: News_ad?) {
    value = news_ad
}
