/*
 * Draws the GcdtViewModel card: a badge picture on the left and a vertical pager of headlines that
 * turns by itself. Each page shows two titles, picked from the item list by index modulo its size.
 * Each title scrolls sideways so that long text can be read. A LaunchedEffect advances the pager
 * every ten seconds unless the outer list is scrolling, and pages fade in and out as they change.
 * A flag remembered per page is passed down to both titles and restarts their scroll.
 */
package com.evnedor.wxhn.newslist.home.views.gcdt

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.fontDimenSp
import cn.com.elrotor.composebase.modifierext.clickableItem
import cn.com.elrotor.composebase.modifierext.hexColor
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

const val ITEM_COUNT: Int = 10

@ExperimentalFoundationApi
@Composable
fun GcdtComposable(item: GcdtViewModel) {
    // Nothing is drawn for an empty list. This also keeps the page count above zero and the modulo
    // divisor non-zero.
    if (item.items.isNotEmpty()) {
        // One page per item even though each page shows two, so with 3 items there are 3 pages.
        val pagerState = rememberPagerState { item.items.size }
        // A fixed 70-unit-high card with its content centred vertically.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(70)),
            verticalArrangement = Arrangement.Center
        ) {
            // The badge on the left; the pager takes the remaining width through its weight.
            Row(
                modifier = Modifier
                    .padding(horizontal = dimenDp(13))
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 32 by 44 badge is the card's only tap target for its link.
                Box(
                    modifier = Modifier
                        .padding(end = dimenDp(8))
                        .width(dimenDp(32))
                        .height(dimenDp(44))
                        .clickable(onClick = {
                            //跳转
                            if (!TextUtils.isEmpty(item.link())) {
                                // Only links that are not schemes are opened on tap.
                                if (!SchemeUtil.isScheme(item.link())) {
                                    SPIInstance.linkService.openLink(
                                        ComposeBaseApplication.context,
                                        item.link()
                                    )
                                }
                            }
                        }),
                ) {
                    // Falls back to the bundled image when no URL is given.
                    if (item.imageUrl.isNullOrEmpty()) {
                        AsyncImage(
                            model = R.mipmap.hexinyaowen,
                            contentDescription = "gcdt",
                            modifier = Modifier.fillMaxSize(),

                            )
                    } else {
                        AsyncImage(
                            model = item.imageUrl,
                            contentDescription = "gcdt",
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
                // User swiping is off, so pages change only through the timer below.
                VerticalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    userScrollEnabled = false,
                ) { index ->
                    val visible = index == pagerState.currentPage
                    // Only the current page is visible. Leaving pages fade out over 1000 ms while
                    // the next one fades in as the pager slides.
                    AnimatedVisibility(
                        visible = visible,
                        enter = fadeIn(tween(1000)),
                        exit = fadeOut(tween(1000))
                    ) {
                        // The value is captured once when the page content enters composition.
                        val isSelect = remember { mutableStateOf(pagerState.currentPage == index) }
                        // Both titles of the page receive the same flag and key their scroll
                        // effect on it.
                        GcdtItemViewComposable(index, item, isSelect)
                    }
                }
            }
        }
        // 处理界面自动切换
        val scope = rememberCoroutineScope()
        // A change of settled page or list scroll status cancels the pending delay and restarts
        // the 10 s wait.
        LaunchedEffect(
            key1 = pagerState.settledPage,
            item.isListScrollInProgress().value
        ) {
            delay(10000)
            // Pages do not advance while the surrounding list is scrolling. When scrolling stops,
            // the status key changes and the countdown starts again.
            if (item.isListScrollInProgress().value != ListScrollStatus.SCROLLING) {
                // The animation runs in the remembered composition scope, not the effect's
                // coroutine. A key change during the slide therefore does not cancel it.
                scope.launch {
                    // After the last page the pager jumps back to page 0, so the rotation loops.
                    if (pagerState.canScrollForward) {
                        // Uses settledPage, so the target is one page past where the pager last
                        // came to rest, even if read mid-slide.
                        pagerState.animateScrollToPage(pagerState.settledPage + 1)
                    } else {
                        pagerState.animateScrollToPage(0)
                    }
                }
            }
        }
    }
}

/**
 * One headline row: a small grey square marker and a single-line title that opens the item's
 * router when tapped. Users cannot scroll the title by hand; the effect below moves it.
 */
@Composable
fun GcdtItemTitleViewComposable(
    isSelect: State<Boolean>,
    data: GcdtItemViewModel
) {
    // Each title row owns its scroll state, so the two titles on a page scroll independently over
    // their own widths.
    val state = rememberScrollState()

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier
                .padding(end = dimenDp(5))
                .size(dimenDp(3))
                .background(hexColor("#C2C2C2"))
        )
        // With horizontal scrolling disabled, only the effect below moves the text. maxLines 1
        // keeps it on one line, so any overflow lies to the right.
        VocText(
            text = data.title!!,
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(state, enabled = false)
                .clickableItem(
                    onClick = {
                        //跳转
                        IntentUtil.openRouter(
                            ComposeBaseApplication.context,
                            data.router
                        )
                    }
                ),
            color = Color.Black,
            fontSize = fontDimenSp(13, FontSizeUtil.fontSize.value!!.toInt()),
            lineHeight = dimenSp(15),
            maxLines = 1,
        )
    }

    // Each time this key changes, the title is reset to its start and scrolled to its end. The 500
    // ms delay plus the 9000 ms scroll is 9.5 s, which fits inside the 10 s page interval.
    LaunchedEffect(key1 = isSelect.value) {
        // Jumping back to 0 first makes every restart run a full sweep, even if the previous sweep
        // stopped midway.
        state.scrollTo(0)
        // maxValue is the overflow width, so a title that fits has nothing to scroll. Both control
        // points at the origin make the easing a straight line, so the text moves at a constant
        // speed.
        state.animateScrollTo(
            value = state.maxValue,
            animationSpec = tween(
                durationMillis = 9000,
                delayMillis = 500,
                easing = CubicBezierEasing(0.0f, 0.0f, 0.0f, 0.0f)
            )
        )
    }
}

@Composable
fun GcdtItemViewComposable(index: Int, item: GcdtViewModel, isSelect: State<Boolean>) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center
    ) {
        // Each page shows two consecutive items and wraps with the modulo. With 3 items, page 0
        // shows 0 and 1, page 1 shows 2 and 0, and page 2 shows 1 and 2.
        val data1 = item.items[(index * 2) % item.items.size]
        val data2 = item.items[(index * 2 + 1) % item.items.size]

        // Both rows share isSelect, so both restart their sweep together.
        GcdtItemTitleViewComposable(
            isSelect = isSelect,
            data = data1
        )

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(9))
        )
        GcdtItemTitleViewComposable(
            isSelect = isSelect,
            data = data2
        )
    }
}
