/*
 * Renders a paged news feed and a small frame-rate readout with Jetpack Compose.
 * NewsListComposable reads its data, refresh flag, loading flag and tips state from
 * BaseNewsListViewModel. It lays the items out as a two-column grid, a list with sticky headers or
 * a plain list, depending on NewsListParams, and writes the chosen lazy state back into
 * viewModel.listState so the scroll and load-more handlers can watch it. User actions reach the
 * view model as refresh, loadNextPage and onScrollChanged calls, while effects pass on refresh
 * start, visibility changes and lifecycle destruction, and track refresh and load-more events.
 * FpsMonitor stands alone and only counts frames.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import android.util.Pair
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimen
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.modifierext.modifierColor
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreFooter
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.newslist.basenewslist.composables.ScrollListenerHandler
import cn.com.elrotor.composebase.newslist.basenewslist.events.send.NewsListRefreshedEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.Theme
import cn.com.elrotor.composebase.tips.TipsComposable
import kotlinx.coroutines.delay

/**
 * Shows a frames-per-second readout that updates roughly once a second; all three counters are
 * remembered state, so they survive recomposition but reset when the composable leaves
 * composition.
 */
@Composable
fun FpsMonitor(modifier: Modifier) {
    /**
     * 从上次计算 FPS 到现在绘制的次数
     */
    var counter by remember { mutableStateOf(0) }
    // Last published frame count, the only value shown on screen.
    var fpsCount by remember { mutableStateOf(0) }
    // Frame timestamp in nanoseconds at which fpsCount was last published; starting at 0 means the
    // first frame whose timestamp exceeds one second publishes at once.
    var frameTime by remember { mutableStateOf(0L) }

    VocText(
        text = "Fps: $fpsCount",
        modifier = modifier
            .width(60.dp),
        color = Color.Black,
        style = MaterialTheme.typography.bodyMedium
    )

    // Keyed on Unit, so the loop starts once on entering composition and is cancelled when it
    // leaves, which is what stops the otherwise endless while loop.
    LaunchedEffect(Unit) {
        while (true) {
            // Suspends until the next frame and hands over that frame's time in nanoseconds, so
            // counter counts drawn frames rather than loop passes.
            withFrameNanos {
                counter++
                if (it - frameTime > 1000000000) {
                    fpsCount = counter
                    counter = 0
                    frameTime = it
                }
            }
        }
    }
}

/**
 * Opt-in is needed because the sticky-header branch uses LazyListScope.stickyHeader, which is an
 * experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NewsListComposable(
    contentPadding: Dp = 0.dp,
    viewModel: BaseNewsListViewModel,
    params: NewsListParams?,
    isVisible: State<ComposableStatus>,
    noDataContent:(@Composable () -> Unit)? = null,
    lazyColumnItemWrapper: @Composable (BaseComposableModel, @Composable (BaseComposableModel) -> Unit) -> Unit,
) {
    // A lastRefreshTime of 0 or less skips the auto-refresh check entirely; otherwise it must be
    // in the same millisecond units as System.currentTimeMillis for the subtraction to make sense.
    if (viewModel.lastRefreshTime > 0) {
        //从上次刷新到现在的时间间隔
        val timeNow = System.currentTimeMillis()
        val cutTime = timeNow - viewModel.lastRefreshTime
        val interval = viewModel.refreshInterval
        val onResumed = isVisible.value == ComposableStatus.ON_RESUMED
        // Refreshes only when the data is stale and the screen is resumed; with refreshInterval
        // 60000 and cutTime 90000 while ON_RESUMED, refresh fires 500 ms later.
        if (cutTime > interval && onResumed) {
            // The constant key runs the effect once while the condition keeps it in composition;
            // if staleness or visibility changes before the 500 ms delay ends, the effect leaves
            // composition, is cancelled and refresh is not called.
            LaunchedEffect(true) {
                delay(500)
                viewModel.refresh()
            }
        }
    }

    Theme {
        // Reassigned on every recomposition, but rememberCoroutineScope returns the same scope
        // each time, and that scope is cancelled when this content leaves composition.
        viewModel.bgScope = rememberCoroutineScope()
        val list = viewModel.dataList
        // Retry from the error page goes through the same viewModel.refresh path as
        // pull-to-refresh and the stale-data check.
        TipsComposable(
            tipsState = viewModel.tipsState,
            retry = { viewModel.refresh() },
            errorContent = {
                viewModel.tipsText
            },
            isEnableEmptyPage = true,
            showScrollToTopIcon = params?.showScrollToTopIcon ?: false,
            emptyContent = noDataContent
        ){


            // firstVisibleItemIndex is passed as a lambda so the layout reads the current value
            // when it needs it, not the value captured at composition; the indicator is left
            // empty.
            SwipeRefreshLayout(
                topBarHeight = contentPadding,
                state = viewModel.isRefreshing,
                onRefresh = { viewModel.refresh() },

                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                ,
                firstVisibleItemIndex = {
                    viewModel.firstVisibleItemIndex
                },
                indicator = {}
            ) {
                // Box stacks its children, so the gradient Spacer is drawn first and the list
                // after it lies on top.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                ) {

                    // Fixed-height gradient band of dimen(320) at the top of the white background,
                    // visible behind the list content.
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(dimen(320))
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    modifierColor("#FAFBFB"),
                                    modifierColor("#FFFFFF")
                                )
                            )
                        )
                        )

                    // Grid takes priority over sticky headers when both flags are set; a null
                    // params always falls through to the plain list. Every branch stores its own
                    // lazy state in viewModel.listState, so that field must accept both grid and
                    // list states.
                    if (params != null && params.isGridList) {
                        val gridState = rememberLazyGridState()
                        viewModel.listState = gridState
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            state = gridState,
                            contentPadding = PaddingValues(top = contentPadding),
                            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
                        ) {
                            // Each model becomes its own grid item; using the model's class name
                            // as contentType lets the grid reuse item compositions only between
                            // models of the same class.
                            list.forEachIndexed{ index, model ->
                                val contentType = model::class.java.name
                                // In the two-column grid a model for which
                                // isTwoComposableInOneColumn is true takes one column, so two such
                                // models in a row share a line; any other model spans the full
                                // line.
                                item(
                                    span = {
                                        if (model.isTwoComposableInOneColumn()) GridItemSpan(1) else GridItemSpan(maxLineSpan)
                                    },
                                    contentType = contentType
                                ) {
                                    // lazyColumnItemWrapper receives the model plus the renderer,
                                    // so the caller can wrap or decorate each item while the
                                    // view-type lookup stays here.
                                    lazyColumnItemWrapper(model) {
                                        // When afterSkinSwitch is true the item is wrapped in a
                                        // Material3 Surface, which paints the theme's surface
                                        // colour behind it and sets its content colour; otherwise
                                        // it is drawn straight onto the list background.
                                        if (Globals.appConfig?.afterSkinSwitch == true) {
                                            Surface {
                                                composables[it.viewType].get(Alignment.CenterStart)
                                                    .invoke(it)
                                            }
                                        } else {
                                            composables[it.viewType].get(Alignment.CenterStart)
                                                .invoke(it)
                                        }
                                    }
                                }
                            }

                            // The grid always keeps this full-width footer item and only fills it
                            // while loading, unlike the two list branches, which add or drop the
                            // footer item itself.
                            item ( span ={ GridItemSpan(maxLineSpan) }){
                                if (viewModel.isLoadingMore) {
                                    LoadMoreFooter()
                                }
                            }

                        }



                    } else if(params != null && params.isStickyHeaderList){
                        val listState = rememberLazyListState()
                        viewModel.listState = listState
                        LazyColumn(
                            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                            state = listState,
                            contentPadding = PaddingValues(top = contentPadding),

                            ) {


                            // Items are added without keys, so positions identify items and
                            // inserting above the viewport can shift saved item state.
                            list.forEachIndexed { _, it ->
                                if (it.isStickyHeader()) {
                                    // A sticky header stays pinned at the top of the viewport
                                    // until the next header scrolls up and pushes it away.
                                    stickyHeader {
                                        lazyColumnItemWrapper(it) {
                                            if (Globals.appConfig?.afterSkinSwitch == true) {
                                                Surface {
                                                    composables[it.viewType].get(Alignment.CenterStart)
                                                        .invoke(it)
                                                }
                                            } else {
                                                composables[it.viewType].get(
                                                    Alignment.CenterStart
                                                )
                                                    .invoke(it)
                                            }
                                        }
                                    }
                                } else {
                                    val contentType = it::class.java.name
                                    item(contentType = contentType) {
                                        lazyColumnItemWrapper(it) {
                                            if (Globals.appConfig?.afterSkinSwitch == true) {
                                                Surface {
                                                    composables[it.viewType].get(Alignment.CenterStart)
                                                        .invoke(it)
                                                }
                                            } else {
                                                composables[it.viewType].get(
                                                    Alignment.CenterStart
                                                )
                                                    .invoke(it)
                                            }
                                        }
                                    }
                                }
                            }

                            // The footer is appended only while isLoadingMore is true, so the item
                            // count changes by one as loading starts and stops.
                            if (viewModel.isLoadingMore) {
                                item {
                                    LoadMoreFooter()
                                }
                            }
                        }
                    }else{
                        val listState = rememberLazyListState()
                        viewModel.listState = listState
                        LazyColumn(
                            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                            state = listState,
                            contentPadding = PaddingValues(top = contentPadding),

                            ) {
                            // Same contentType rule as the other branches; items here are the
                            // model list itself, with no sticky headers and no spans.
                            items(viewModel.dataList, contentType = { it::class.java.name }) { item ->
                                lazyColumnItemWrapper(item) {
                                    if (Globals.appConfig?.afterSkinSwitch == true) {
                                        Surface {
                                            composables[it.viewType].get(Alignment.CenterStart)
                                                .invoke(it)
                                        }
                                    } else {
                                        composables[it.viewType].get(
                                            Alignment.CenterStart
                                        )
                                            .invoke(it)
                                    }
                                }
                            }

                            if (viewModel.isLoadingMore) {
                                item {
                                    LoadMoreFooter()
                                }
                            }
                        }
                    }
                }

            }


            // Relies on viewModel.listState having been set by whichever branch composed above,
            // and forwards the handler's two values unchanged to onScrollChanged.
            ScrollListenerHandler(viewModel.listState) { first, second ->
                viewModel.onScrollChanged(first, second)
            }

            LoadMoreListHandler(viewModel.listState) {
                // Loading the next page requires both a further page and load-more being enabled,
                // so a refresh or disabled state cannot trigger paging.
                if (viewModel.hasNextPage && viewModel.isLoadMoreEnabled) {
                    viewModel.loadNextPage()
                    params?.let {
                        // Tracking only happens when params is present; the non-null assertion on
                        // instance throws if the application instance has not been set.
                        ComposeBaseApplication.instance!!.trackEvent(
                            "news_list_loadmore",
                            Pair("title", params.title),
                            Pair("class_id", params.classId)
                        )
                    }
                }
            }

            // Keyed on isRefreshing, so the block re-runs on every change of the flag but acts
            // only when it becomes true.
            LaunchedEffect(viewModel.isRefreshing){
                if (viewModel.isRefreshing == true) {
                    //下拉刷新事件发布
                    RxBus.getInstance().post(NewsListRefreshedEvent())
                    // Resetting pageIndex to 0 on refresh makes the next load-more count pages
                    // again from the first page.
                    viewModel.pageIndex = 0
                    params?.let {
                        if (viewModel.isRefreshing == true) {
                            ComposeBaseApplication.instance!!.trackEvent(
                                "news_list_refresh",
                                Pair("title", params.title),
                                Pair("class_id", params.classId)
                            )
                        }
                    }
                }
            }

            // Keyed on the visibility status, so a first composition that is already ON_RESUMED
            // also calls onResume; other statuses are ignored.
            LaunchedEffect(isVisible.value) {
                when (isVisible.value) {
                    ComposableStatus.ON_PAUSED -> {
                        viewModel.onPause()
                    }
                    ComposableStatus.ON_RESUMED -> {
                        viewModel.onResume()
                    }
                    else -> {}
                }
            }


            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on lifecycleOwner, so a new owner removes the old observer and registers a
            // fresh one; only ON_DESTROY is passed on to the view model.
            DisposableEffect(lifecycleOwner) {

                // 添加观察者
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> viewModel.onDestroy()
                        else -> {}
                    }
                }
                // Pairing this with removeObserver in onDispose stops a composable that has left
                // composition from still receiving events from that lifecycle.
                lifecycleOwner.lifecycle.addObserver(observer)
                // 当退出composition或lifecycle改变时，执行onDispose代码块
                onDispose {
                    // 移除
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }


        }
    }
}
