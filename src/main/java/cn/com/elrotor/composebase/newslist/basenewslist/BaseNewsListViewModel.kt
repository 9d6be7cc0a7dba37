/*
 * Keeps a news list's items and flags as Compose state and fills them a page at a time: refresh
 * replaces the list with page 1, and loadNextPage appends the next page. Only one load runs at
 * once, because each new one cancels the last. Every item loaded is handed this model's lifecycle
 * and scroll states.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.tips.TipsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * State and paging of a news list shown by NewsListComposable; subclasses load a page.
 */
abstract class BaseNewsListViewModel {
    val dataList = mutableStateListOf<BaseComposableModel>()
    var isRefreshing by mutableStateOf(false)
    var isLoadingMore by mutableStateOf(false)
    var hasNextPage by mutableStateOf(false)
    var isLoadMoreEnabled by mutableStateOf(true)
    var tipsState by mutableStateOf(TipsState.LOADING)
    var tipsText by mutableStateOf<String?>(null)

    /**
     * The shown list's state (a LazyListState or a LazyGridState).
     */
    var listState: ScrollableState? = null
    var firstVisibleItemIndex = 0
    var pageIndex = 0

    /**
     * When page 1 last came in (0: never), and how long after it the list refreshes itself on
     * resume.
     */
    var lastRefreshTime = 0L
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, or 30 minutes.
     */
    var refreshInterval = 30 * 60 * 1000L

    /**
     * The list composable's scope; loads run in it once it is set.
     */
    var bgScope: CoroutineScope? = null

    private val status = mutableStateOf(ComposableStatus.ON_CREATED)
    private val scrollStatus: State<ListScrollStatus> = derivedStateOf {
        if (listState?.isScrollInProgress == true) ListScrollStatus.SCROLLING else ListScrollStatus.IDLE
    }
    private val ownScope by lazy { MainScope() }
    private var job: Job? = null
    /**
     * Set by loadNextPage during a refresh; read and cleared in load's finally block.
     */
    private var loadMoreWhenRefreshed = false

    /**
     * Loads one page (from 1): its items and whether another page follows.
     */
    protected abstract suspend fun loadPage(page: Int): Pair<List<BaseComposableModel>, Boolean>

    fun refresh() {
        // Only an empty list gets the loading cover; a filled list stays visible under the pull
        // indicator.
        if (dataList.isEmpty()) {
            tipsState = TipsState.LOADING
        }
        isRefreshing = true
        load(1)
    }

    /**
     * Loads the page after the last one; asked during a refresh, it runs once page 1 is in.
     */
    fun loadNextPage() {
        // Starting a load now would cancel the page-1 load, since load cancels the running job, so
        // the request waits.
        if (isRefreshing) {
            loadMoreWhenRefreshed = true
            return
        }
        if (isLoadingMore) {
            return
        }
        isLoadingMore = true
        load(pageIndex + 1)
    }

    private fun load(page: Int) {
        // A cancelled coroutine sees isActive false in its catch and finally blocks, so it changes
        // no state after a newer load replaces it.
        job?.cancel()
        // The list's state changes on the main thread, whatever thread the request answers on.
        job = (bgScope?.takeIf { it.isActive } ?: ownScope).launch(Dispatchers.Main.immediate) {
            try {
                val (items, hasNext) = loadPage(page)
                items.forEach {
                    it.composableStatus = status
                    it.listScrollStatus = scrollStatus
                }
                // Clearing only once page 1 has arrived keeps the old items on screen while the
                // refresh runs.
                if (page == 1) {
                    dataList.clear()
                    lastRefreshTime = System.currentTimeMillis()
                }
                dataList.addAll(items)
                pageIndex = page
                hasNextPage = hasNext
                // EMPTY means the whole list is empty; an empty later page on a filled list still
                // shows CONTENT.
                tipsState = if (dataList.isEmpty()) TipsState.EMPTY else TipsState.CONTENT
            } catch (e: Exception) {
                // Cancellation also lands here as an exception and is kept silent; with items
                // already shown, a failure only sets tipsText.
                if (isActive) {
                    tipsText = e.message
                    if (dataList.isEmpty()) {
                        tipsState = TipsState.ERROR
                    }
                }
            } finally {
                if (isActive) {
                    isRefreshing = false
                    isLoadingMore = false
                    if (loadMoreWhenRefreshed) {
                        loadMoreWhenRefreshed = false
                        // Example: page 1 came with hasNext true, so the kept request now loads
                        // page 2; had page 1 been the last page, the request is dropped.
                        if (hasNextPage) {
                            loadNextPage()
                        }
                    }
                }
            }
        }
    }

    fun onScrollChanged(firstVisibleItem: Int, offset: Int) {
        firstVisibleItemIndex = firstVisibleItem
    }

    fun onResume() {
        status.value = ComposableStatus.ON_RESUMED
    }

    fun onPause() {
        status.value = ComposableStatus.ON_PAUSED
    }

    fun onDestroy() {
        status.value = ComposableStatus.ON_DESTROYED
        // Cancelling the load stops its results from reaching the list after the screen is gone.
        job?.cancel()
    }
}
