/*
 * Checks the big-picture video row in the home list and the common bottom bar drawn under news
 * rows. The first test scrolls to the video row and checks its bottom bar, then checks that a tap
 * opens its page and turns the title grey. The other tests render NewsCommonBottomComposable on
 * its own for rows built by news(). They check the ad label, the source versus the channel name,
 * the comment count and the date.
 */
package com.evnedor.wxhn.newslist.home.views

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import cn.com.elrotor.mobile.common.customview.CommonBottomViewModel
import cn.com.elrotor.mobile.common.db.tables.News_list
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import newsserver.ComponentActivityRule
import newsserver.NewsServerRule
import newsserver.launchContent
import newsserver.launchHome
import newsserver.startedPage
import newsserver.textColor
import newsserver.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BigPictureAndBottomBarTest {
    private val server = NewsServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(ComponentActivityRule()).around(compose)

    @Test
    fun videoRowShowsTitleAndBottomBarAndATapOpensItsPageAndGreysTheTitle() {
        launchHome()
        compose.waitForText("邵东市新建五所乡镇卫生院")
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToIndex(3)
        compose.waitForText("航拍邵东：冬日里的资江")
        compose.onNodeWithText("刚刚").assertExists()
        assertNotEquals(Color.Gray, compose.onNodeWithText("航拍邵东：冬日里的资江").textColor())

        compose.onNodeWithText("航拍邵东：冬日里的资江").performClick()
        assertEquals(server.url() + "news/v1.html", startedPage())
        // The tap opens the page first; the title turns grey only on a later recomposition, so the
        // test waits for idle before checking the colour.
        compose.waitForIdle()
        assertEquals(Color.Gray, compose.onNodeWithText("航拍邵东：冬日里的资江").textColor())
    }

    private fun showBottomBar(news: News_list) {
        launchContent { NewsCommonBottomComposable(false, CommonBottomViewModel(news)) { null } }
        compose.waitForIdle()
    }

    /**
     * Every row starts with a source and a comment count of "0"; configure runs last, so a test
     * can override either.
     */
    private fun news(configure: News_list.() -> Unit) = News_list().apply {
        source = "邵东融媒"
        comment_count = "0"
        configure()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun bottomBarShowsTheAdTagOrAdLabelOnlyForAPositiveAdType() {
        showBottomBar(news { ad_type = 1 })
        assertTrue(shown("广告"))
        showBottomBar(news { ad_type = 0 })
        // Earlier screens stay in the tree and count here: the one label comes from the first
        // screen, since ad_type 0 adds none. After ad_tag the count is still one, because a tag is
        // shown instead of the label.
        assertEquals(1, compose.onAllNodesWithText("广告").fetchSemanticsNodes().size)
        showBottomBar(news { ad_type = 1; ad_tag = "推广" })
        assertTrue(shown("推广"))
        assertEquals(1, compose.onAllNodesWithText("广告").fetchSemanticsNodes().size)
    }

    @Test
    fun bottomBarHidesTheSourceWhenAChannelNameIsSet() {
        // A channel name set with a channel id is shown in place of the source.
        showBottomBar(news { channel_id = "101"; channel_name = "邵东发布" })
        assertTrue(shown("邵东发布"))
        assertTrue(!shown("邵东融媒"))
    }

    @Test
    fun bottomBarHidesAZeroCommentCountAndTakesTheDateFromThePublishTime() {
        // A zero count shows no comment label, and with no date_text the date comes from
        // publish_time; a set date_text is shown as it is.
        showBottomBar(news { comment_count = "0"; publish_time = 1765843200 })
        assertTrue(!shown("0评"))
        assertTrue(shown("2025-12-16"))
        showBottomBar(news { comment_count = "12"; date_text = "昨天"; publish_time = 1765843200 })
        assertTrue(shown("12评"))
        assertTrue(shown("昨天"))
    }
}
