package com.evnedor.wxhn.newslist.home.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToIndex
import cn.com.elrotor.mobile.common.utils.DateUtil
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti.ZhuantiQuickComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti.ZhuantiQuickViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian.ZhuantiArticalCardComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian.ZhuantiArticalCardViewModel
import newsserver.ComponentActivityRule
import newsserver.NewsServerRule
import newsserver.launchContent
import newsserver.launchHome
import newsserver.startedPage
import newsserver.textColor
import newsserver.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Date

/**
 * The topic cards: the quick topic of the "kuaixun" channel, the four others of "topic" in its order.
 */
@RunWith(RobolectricTestRunner::class)
class TopicCardsTest {
    private val server = NewsServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(ComponentActivityRule()).around(compose)

    private fun openTopic(index: Int, title: String) {
        launchHome("topic")
        compose.waitForText("专题：魏源故里行")
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToIndex(index)
        compose.waitForText(title)
    }

    private fun tapOpens(text: String, page: String) {
        compose.onAllNodesWithText(text, useUnmergedTree = true).onFirst().performClick()
        compose.waitForIdle()
        assertEquals(page, startedPage())
    }

    /** A row tap opens the row's page and saves read history, which greys its title. */
    private fun rowOpensAndTurnsRead(title: String, id: String) {
        tapOpens(title, server.url() + "news/$id.html")
        assertEquals(Color.Gray, compose.onNodeWithText(title, useUnmergedTree = true).textColor())
    }

    @Test
    fun quickTopicShowsItsRowsAndOpensThem() {
        // Its pager turns by itself, so the clock only moves when the test says.
        compose.mainClock.autoAdvance = false
        launchHome("kuaixun").use {
            compose.waitUntil(10_000) {
                ShadowLooper.idleMainLooper()
                compose.mainClock.advanceTimeByFrame()
                compose.onAllNodesWithText("年货节：开篇报道").fetchSemanticsNodes().isNotEmpty()
            }
            for ((text, id) in listOf("年货节：开篇报道" to "tq1", "快讯专题：邵东年货节" to "tq")) {
                compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
                assertEquals(server.url() + "news/$id.html", startedPage())
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun quickTopicWaitsBeforeTurningToTheNextPage() {
        compose.mainClock.autoAdvance = false
        val quick = ZhuantiQuickViewModel()
        quick.topic.news = listOf("甲", "乙", "丙").map { ZhuantiTextViewModel().apply { title = it } }
        launchContent { ZhuantiQuickComposable(quick) }
        val pager = compose.onNode(hasScrollAction())
        fun position() = pager.fetchSemanticsNode().config[SemanticsProperties.HorizontalScrollAxisRange].value()
        compose.mainClock.advanceTimeBy(100)
        val start = position()
        compose.mainClock.advanceTimeBy(3000)
        assertEquals(start, position(), 0f)
        compose.mainClock.advanceTimeBy(2000)
        assertTrue(position() > start)
    }

    @Test
    fun articleBigPictureTopicOpensRowsThePictureAndTheTopic() {
        openTopic(0, "故里行：现场直击")
        rowOpensAndTurnsRead("故里行：现场直击", "tab2")
        tapOpens("魏源故里", "https://news.example/topic-picture")
        tapOpens("查看全部", server.url() + "news/tab.html")
    }

    @Test
    fun articleCardCountsTheCollectionElseTheTopicAndShowsAVideoRowsLength() {
        openTopic(1, "共18篇资讯")
        assertTrue(compose.onAllNodesWithText("1:15").fetchSemanticsNodes().isNotEmpty())
        tapOpens("安全生产：开篇报道", server.url() + "news/tac1.html")

        launchHome("zhuanti")
        compose.waitForText("共3篇资讯")
        assertTrue(compose.onAllNodesWithText("0:00").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun articleCardWithoutNewsStillShowsItsCount() {
        launchContent { ZhuantiArticalCardComposable(ZhuantiArticalCardViewModel().apply { title = "专题：暂无资讯" }) }
        compose.waitForText("共0篇资讯")
    }

    @Test
    fun bigPictureTopicOpensRowsAndTheTopic() {
        openTopic(2, "乡村振兴：记者手记")
        rowOpensAndTurnsRead("乡村振兴：记者手记", "tbp3")
        tapOpens("专题：乡村振兴在邵东", server.url() + "news/tbp.html")
    }

    @Test
    fun timelineMarksTheFirstRowRedAndTheLastGrey() {
        openTopic(3, "高铁站：开篇报道")
        val first = DateUtil.formatDate(Date(1765800000L * 1000))
        val last = DateUtil.formatDate(Date(1765820000L * 1000))
        assertEquals(Color(0xFFE32416), compose.onAllNodesWithText(first).onFirst().textColor())
        assertEquals(Color(0xFF333333), compose.onAllNodesWithText(last).onFirst().textColor())
        rowOpensAndTurnsRead("高铁站：开篇报道", "ttl1")
    }
}
