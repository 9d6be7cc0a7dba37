/*
 * Drives the home news list against the local news server: the first page, a swipe-down refresh,
 * paging on scroll, the error and retry path when the server is down, and one list redrawn as grid
 * and then sticky header. The rule chain starts the server first, then the activity rule, then the
 * compose rule, so each screen the helpers launch reaches a running server. Loading is
 * asynchronous, so every check waits for text or for a condition, for at most ten seconds.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.events.send.NewsListRefreshedEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.evnedor.wxhn.newslist.home.list.HomeNewsListViewModel
import newsserver.ComponentActivityRule
import newsserver.NewsServerRule
import newsserver.launchContent
import newsserver.launchHome
import newsserver.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsListComposableTest {
    private val server = NewsServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(ComponentActivityRule()).around(compose)

    /**
     * The first node with a scroll action is treated as the news list; the scroll and swipe
     * helpers all act on it.
     */
    private fun list() = compose.onAllNodes(hasScrollAction()).onFirst()

    /** Scrolls to the item once the page holding it is in. */
    private fun scrollWhenLoaded(index: Int) = compose.waitUntil(10_000) { runCatching { list().performScrollToIndex(index) }.isSuccess }

    @Test
    fun homeListShowsPagesRefreshesAndLoadsMore() {
        // The subscription is made before launch so the refresh event from the swipe cannot be
        // missed; test() records each event for the wait below.
        val refreshed = RxBus.getInstance().toObservable(NewsListRefreshedEvent::class.java).test()
        launchHome()
        compose.waitForText("邵东市新建五所乡镇卫生院")

        list().performTouchInput { swipeDown() }
        compose.waitUntil(10_000) { refreshed.values().isNotEmpty() }
        compose.waitForText("邵东市新建五所乡镇卫生院")
        // The monitor log must hold a refresh entry with the home title and class id, which ties
        // the swipe to the statistics call.
        assertTrue(Monitor.getInstance().events.any { it.startsWith("news_list_refresh {title=home, class_id=home}") })

        // Index 4 is far enough down to start load-more; items 9 and 10 exist only once the second
        // page has arrived, which is why scrollWhenLoaded retries until the scroll succeeds.
        list().performScrollToIndex(4)
        compose.waitUntil(10_000) { Monitor.getInstance().events.any { it.startsWith("news_list_loadmore") } }
        scrollWhenLoaded(9)
        compose.waitForText("邵东职业技术学院新校区投入使用")
        scrollWhenLoaded(10)
        compose.waitForText("邵东非遗：手工花鼓灯制作")
        // The loading footer must be gone, so load-more has finished and is not still pending.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("正在加载…").fetchSemanticsNodes().isEmpty() }
        refreshed.dispose()
    }

    @Test
    fun aStoppedServerShowsTheErrorTipsAndRetryLoads() {
        // Stopping the server before launch makes the first load fail and brings up the retry
        // text; the server restarts before the click so that the retry can succeed.
        server.stop()
        launchHome()
        compose.waitForText("重新加载")
        server.restart()
        compose.onNodeWithText("重新加载").performClick()
        compose.waitForText("邵东市新建五所乡镇卫生院")
    }

    @Test
    fun gridAndStickyHeaderListsDrawTheSameItems() {
        val grid = NewsListParams().apply { isGridList = true }
        val sticky = NewsListParams().apply { isStickyHeaderList = true }
        // Held in Compose state, so assigning sticky below recomposes the same NewsListComposable
        // with new params instead of opening a new screen.
        var params by mutableStateOf(grid)
        launchContent {
            // remember creates the view model and runs refresh once, so the params switch redraws
            // items that are already loaded without loading them again.
            val viewModel = remember { HomeNewsListViewModel("hncity").apply { refresh() } }
            NewsListComposable(viewModel = viewModel, params = params, isVisible = remember { mutableStateOf(ComposableStatus.ON_RESUMED) }) { model, card ->
                card(model)
            }
        }
        compose.waitForText("查看全部")
        compose.waitForText("邵阳新能源公交全面上线")
        params = sticky
        compose.waitForText("查看全部")
        compose.waitForText("邵阳新能源公交全面上线")
    }
}
