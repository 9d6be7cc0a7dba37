/*
 * Each test either opens a home channel through open, which waits for a known first text so the
 * page has loaded, or launches a single card with a hand-built model to reach cases the server
 * data does not have. Taps are judged by startedPage, which must give the expected address or null
 * when the tap should open nothing. The rule chain starts the server before the activity and
 * compose rules, so server.url() can be used to build expected addresses.
 */
package com.evnedor.wxhn.newslist.home.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.evnedor.wxhn.newslist.home.views.duanshipin.DuanShiPinComposable
import com.evnedor.wxhn.newslist.home.views.duanshipin.DuanShiPinViewModel
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingItemComposable
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingItemModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.JingXuanVerticalComposable
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendViewModel
import newsserver.ComponentActivityRule
import newsserver.NewsServerRule
import newsserver.launchContent
import newsserver.launchHome
import newsserver.startedPage
import newsserver.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The home list's news cards against the news server replacement.
 */
@RunWith(RobolectricTestRunner::class)
class NewsCardsTest {
    private val server = NewsServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(ComponentActivityRule()).around(compose)

    private fun open(channel: String, firstText: String) {
        launchHome(channel)
        compose.waitForText(firstText)
    }

    /**
     * Scrolls the first scrollable node, the channel's list, so cards further down get composed.
     */
    private fun scrollTo(index: Int) = compose.onAllNodes(hasScrollAction()).onFirst().performScrollToIndex(index)

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun bannerTurnsToTheNextAdAfterTheIntervalAndMoreOpensItsUrl() {
        open("home", "邵东国际五金城年货节开幕")
        // This title appears only after the banner turns to its next ad, so waiting for it covers
        // the interval.
        compose.waitForText("魏源故居迎来研学热")
        // Several cards show a more link; the first one on this page belongs to the banner.
        compose.onAllNodesWithText("更多").onFirst().performClick()
        assertEquals("https://news.example/banner-more", startedPage())
    }

    @Test
    fun headlinesShowTwoTitlesPerPageAndATitleOpensItsRouter() {
        open("home", "邵东召开经济工作会议部署明年任务")
        // A page shows two titles, so the second one is visible next to the first while a title
        // from a later page is not.
        assertTrue(shown("全市冬季森林防火工作会议召开"))
        assertTrue(!shown("邵东职业技术学院新校区投入使用"))
        compose.onNodeWithText("邵东召开经济工作会议部署明年任务").performClick()
        assertEquals(server.url() + "news/a1.html", startedPage())
    }

    @Test
    fun commentCardShowsSpicinessOnlyWhenPositiveAndFollowCommentOpensTheComments() {
        open("home", "邵东市新建五所乡镇卫生院")
        scrollTo(4)
        // A row with a positive spiciness, here 3, shows the label, and this page shows no zero
        // label.
        compose.waitForText("3星辣度")
        assertTrue(!shown("0星辣度"))
        compose.onAllNodesWithText("我来跟评").onFirst().performClick()
        // Follow-comment opens the news page with the comment anchor appended.
        assertEquals(server.url() + "news/a1.html#comment", startedPage())
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun followCommentWithoutANewsIdOpensNothing() {
        // A model with content but no news id: tapping follow-comment must open nothing.
        launchContent { JinRiLaPingItemComposable(JinRiLaPingItemModel().apply { content = "没有原文的评论" }) }
        compose.onNodeWithText("我来跟评").performClick()
        assertEquals(null, startedPage())
    }

    @Test
    fun listCardShowsThreeRowsAndTheFirstCityRowOpensTheCityPage() {
        open("hour24", "24小时热榜")
        assertTrue(shown("全市冬季森林防火工作会议召开"))
        assertTrue(!shown("邵东职业技术学院新校区投入使用"))
        compose.onNodeWithText("全市冬季森林防火工作会议召开").performClick()
        assertEquals(server.url() + "news/a2.html", startedPage())

        // The city row's address carries an adviceid query value, so only the prefix before it is
        // compared.
        open("hncity", "邵阳新能源公交全面上线")
        compose.onAllNodesWithText("邵阳：城市书房上新").onFirst().performClick()
        assertTrue(startedPage()!!.startsWith("https://h5.cityapp.example/service/#/pages/rmt/citySelection?adviceid="))
    }

    @Test
    fun shortVideosMoreOpensItsUrlAndAClipOpensTheMediaViewer() {
        open("media", "邵东发布")
        scrollTo(1)
        compose.waitForText("仙槎桥镇稻田里的丰收季")
        compose.onNodeWithText("仙槎桥镇稻田里的丰收季").performClick()
        assertEquals(server.url() + "video/b2", startedPage())
        // The last more link on this page is the short-video card's, as the expected URL shows.
        compose.onAllNodesWithText("更多").onLast().performClick()
        assertEquals("https://news.example/shortvideo", startedPage())
    }

    @Test
    fun shortVideosWithoutClipsOrMoreUrlOpenNothingOnMore() {
        // A card with a title but no clips and no more URL, so tapping more must open nothing.
        launchContent { DuanShiPinComposable(DuanShiPinViewModel().apply { title = "短视频" }) }
        compose.onNodeWithText("更多").performClick()
        assertEquals(null, startedPage())
    }

    @Test
    fun servicesStripSelectsAServiceWhosePageShowsAtMostTwoLinks() {
        open("service", "社保查询")
        // Only the selected service's first two links are shown; tapping another service swaps in
        // its links and hides the others.
        assertTrue(shown("公积金查询"))
        assertTrue(!shown("不动产登记"))
        compose.onNodeWithText("医疗").performClick()
        compose.waitForText("预约挂号")
        assertTrue(!shown("公交线路"))
        compose.onNodeWithText("出行").performClick()
        compose.waitForText("公交线路")
        compose.onNodeWithText("公交线路").performClick()
        assertEquals("https://news.example/service/bus", startedPage())
    }

    @Test
    fun accountCardOpensTheAccountPageUnlessItHasNoLogo() {
        open("media", "邵东发布")
        // The first account has a logo and opens its page; the second has none, so tapping it
        // opens nothing.
        compose.onNodeWithText("邵东发布").performClick()
        assertEquals(server.url() + "account/101.html", startedPage())
        compose.onNodeWithText("邵东交警").performClick()
        assertEquals(null, startedPage())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun accountCardDrawsItsRedTopLineAcrossTheWidth() {
        val scenario = launchContent { JingXuanVerticalComposable(XinHuNanHaoRecommendViewModel()) }
        compose.waitForIdle()
        scenario.onActivity {
            val card = it.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            // Native graphics draws the card into a bitmap; the top-centre pixel must be red, so
            // the line is in place at row 0 in the middle of the width.
            val picture = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
            card.draw(Canvas(picture))
            assertEquals(Color.rgb(0xEC, 0, 0), picture.getPixel(picture.width / 2, 0))
        }
    }
}
