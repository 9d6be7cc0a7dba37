/*
 * Runs SearchActivity against the local news server and reads the result pages through the view
 * pager's adapter. open runs the privacy-agreed init before launching, so the network layer is set
 * up as it is after consent. search types a keyword and fires the IME search action, as the
 * keyboard's search key would. page and ids read fragments and their view models inside
 * onActivity, and the tests poll them because results arrive asynchronously. The cases are a
 * keyword that fills every tab, one with no match, the BenKe accounts tab, and that tab with the
 * server down.
 */
package cn.com.elrotor.mobile.xhnsearch

import android.app.Application
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnsearch.benshipin.fragments.BenKeSearchFragment
import cn.com.elrotor.mobile.xhnsearch.benshipin.fragments.BenSearchFragmentV3
import newsserver.NewsServerRule
import newsserver.launch
import newsserver.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val server = NewsServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    private lateinit var screen: ActivityScenario<SearchActivity>

    private fun open() {
        BaseApplication.INSTANCE.handleApplicationInitWithPrivacyAgreed()
        screen = launch(Intent(ApplicationProvider.getApplicationContext<Application>(), SearchActivity::class.java))
    }

    private fun search(keyword: String) = screen.onActivity {
        it.findViewById<android.widget.EditText>(R.id.editSearch)!!.setText(keyword)
        it.findViewById<android.widget.EditText>(R.id.editSearch)!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private val SearchActivity.adapter
        get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.mSearchResultViewPager)!!.adapter
            as cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenSearchResultFragmentAdapter

    /**
     * onActivity runs the block on the main thread and returns after it, so fragment is already
     * set when the non-null assertion runs.
     */
    private fun page(pick: (cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenSearchResultFragmentAdapter) -> Any): Any {
        var fragment: Any? = null
        screen.onActivity { fragment = pick(it.adapter) }
        return fragment!!
    }

    private fun ids(pick: (cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenSearchResultFragmentAdapter) -> Any): List<String?> =
        (page(pick) as BenSearchFragmentV3).viewModel.dataList.map { (it as BaseViewModel).id }

    @Test
    fun searchFillsEachPageWithItsMatchesAndRefreshAllReloads() {
        open()
        search("冬")
        // Waits until the combined tab has all five rows and each single-kind tab has at least
        // one, because the tabs can finish loading in any order.
        compose.waitUntil(10_000) {
            ids { it.colligateFragment }.size == 5 && listOf(ids { it.videoFragment }, ids { it.topicFragment }, ids { it.liveFragment }).all { it.isNotEmpty() }
        }
        // The combined tab mixes rows of every kind, while each other tab holds only its own kind,
        // so v1, tac and l1 each show up on two tabs.
        assertEquals(listOf("b7", "v1", "a2", "tac", "l1"), ids { it.colligateFragment })
        assertEquals(listOf("v1"), ids { it.videoFragment })
        assertEquals(listOf("tac"), ids { it.topicFragment })
        assertEquals(listOf("l1"), ids { it.liveFragment })

        // refreshAll is judged by a larger lastRefreshTime; the 5 ms sleep keeps a coarse clock
        // from giving the new stamp the same value as the old one.
        val before = (page { it.colligateFragment } as BenSearchFragmentV3).viewModel.lastRefreshTime
        Thread.sleep(5)
        screen.onActivity { it.adapter.refreshAll() }
        compose.waitUntil(10_000) { (page { it.colligateFragment } as BenSearchFragmentV3).viewModel.lastRefreshTime > before }
    }

    @Test
    fun aKeywordWithNoMatchShowsTheEmptyState() {
        open()
        search("火星")
        compose.waitForText("暂无内容")
    }

    @Test
    fun benkePageListsTheMatchingAccounts() {
        open()
        search("邵东")
        compose.waitUntil(10_000) { (page { it.benkeFragment } as BenKeSearchFragment).accounts.size == 3 }
        // The data is checked first; moving the pager to index 4, the tab the BenKe fragment is
        // read from, lays out its RecyclerView, which must then show three rows with the expected
        // first account name.
        screen.onActivity { it.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mSearchResultViewPager)!!.currentItem = 4 }
        compose.waitUntil(10_000) {
            var shown = false
            screen.onActivity { activity ->
                val list = activity.adapter.benkeFragment.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
                shown = list.childCount == 3 && list.getChildAt(0)!!.findViewById<android.widget.TextView>(R.id.title_text)!!.text == "邵东发布"
            }
            shown
        }
    }

    @Test
    fun benkeSearchWithTheServerDownTellsTheUserAndEndsTheRefresh() {
        // With the server stopped before opening, the BenKe search fails. The tab is selected
        // before searching, and autoRefresh starts its load.
        server.stop()
        open()
        screen.onActivity { it.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mSearchResultViewPager)!!.currentItem = 4 }
        search("邵东")
        var refresh: com.scwang.smartrefresh.layout.SmartRefreshLayout? = null
        screen.onActivity {
            refresh = it.adapter.benkeFragment.view!!.findViewById(R.id.refresh_layout)
            refresh!!.autoRefresh()
        }
        // The refresh must end in spite of the failure, the activity must still be resumed, and a
        // toast must have been shown.
        NewsServerRule.await { !refresh!!.isRefreshing }
        assertEquals(androidx.lifecycle.Lifecycle.State.RESUMED, screen.state)
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }
}
