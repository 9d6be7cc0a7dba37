/*
 * Everything runs in one test. The server's address reaches the network layer through a system
 * property before any activity starts. The splash's agree button is clicked, and the activity that
 * click started becomes the home screen. Each screen gets about three seconds of idling before its
 * text is printed, from the Compose semantics tree or from the view tree, and its window is drawn
 * to a PNG. The keyword run closes home first and prints every Compose root, because the search
 * screen can hold several.
 */
package cn.com.elrotor.xhncloud.xinshaodong

import android.app.Application
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onRoot
import android.content.Intent
import cn.com.elrotor.mobile.xhnsearch.SearchActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import newsserver.NewsServer
import newsserver.idle
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the news server replacement, runs the launcher activity
 * under Robolectric and prints what each screen shows (and saves it as a PNG under target/),
 * agreeing to the privacy policy as a user would; with -Dkeyword=... it then opens the search
 * screen on that keyword.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // Integer.getInteger gives 0 when the port property is absent or not a number; the address
        // used afterwards always comes from server.url().
        val server = NewsServer.start(Integer.getInteger("port", 0))
        System.setProperty(BaseNetworkApi.SERVER_URL_PROPERTY, server.url())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("== SplashActivity")
        print(splash.window.decorView)
        println("-- tap 同意")
        splash.findViewById<View>(R.id.agree_button)!!.performClick()
        println("network: User-Agent ${BaseNetworkApi.userAgent()}, appid ${BaseNetworkApi.appId()}, server ${BaseNetworkApi.baseUrl()}")

        // The agree click started the next activity on the shadow application; nextStartedActivity
        // takes that intent so it can be launched for real as a scenario.
        val home = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val scenario = ActivityScenario.launch<android.app.Activity>(home)
        println("== " + home.component!!.shortClassName)
        // 30 rounds of idling plus 100 ms sleeps give asynchronous loads about three seconds to
        // land before anything is printed.
        repeat(30) { compose.idle(); Thread.sleep(100) }
        print(compose.onRoot().fetchSemanticsNode(), "  ")
        scenario.onActivity { save(it.window.decorView, File("target/home.png")) }
        // Search opens only when the keyword property is set and non-empty.
        System.getProperty("keyword")?.takeIf { it.isNotEmpty() }?.let { keyword ->
            scenario.close()
            val context = ApplicationProvider.getApplicationContext<Application>()
            val search = ActivityScenario.launch<SearchActivity>(Intent(context, SearchActivity::class.java).putExtra(SearchActivity.KEYWORD, keyword))
            println("== SearchActivity, keyword $keyword")
            repeat(30) { compose.idle(); Thread.sleep(100) }
            search.onActivity { activity ->
                print(activity.window.decorView)
                save(activity.window.decorView, File("target/search.png"))
            }
            compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { println("  --- result page"); print(it, "    ") }
        }
        server.stop()
    }

    /**
     * Prints a node's texts and content descriptions joined with bars, then visits its children; a
     * child is indented one step further only when its parent printed something, so empty wrapper
     * nodes add no depth.
     */
    private fun print(node: SemanticsNode, indent: String) {
        val text = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
                + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }
        if (text.isNotEmpty()) {
            println(indent + text.joinToString(" | "))
        }
        node.children.forEach { print(it, if (text.isEmpty()) indent else "$indent  ") }
    }

    private fun save(view: View, png: File) {
        // Bitmap.createBitmap throws for a zero width or height, so any failure is printed and the
        // run carries on.
        try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen saved to $png")
        } catch (e: Throwable) {
            println("no screen image: $e")
        }
    }

    private fun print(view: View) {
        // A view that is not visible is skipped with all its children; only TextViews with text
        // are printed, each with its class name.
        if (view.visibility != View.VISIBLE) {
            return
        }
        if (view is TextView && view.text.isNotEmpty()) {
            println("  [${view.javaClass.simpleName}] ${view.text}")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                print(view.getChildAt(i)!!)
            }
        }
    }
}
