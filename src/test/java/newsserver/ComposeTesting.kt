package newsserver

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.wxhn.main.MainActivity
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Waits (running the main looper) until a node shows the text.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) {
    waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }
}

fun ComposeTestRule.idle() {
    ShadowLooper.idleMainLooper()
    waitForIdle()
}

private val launched = mutableListOf<ActivityScenario<*>>()

/**
 * Opens the home screen on a channel, after the agreed start-up, as SplashActivity does.
 */
fun launchHome(channel: String = MainActivity.HOME): ActivityScenario<MainActivity> {
    BaseApplication.INSTANCE.handleApplicationInitWithPrivacyAgreed()
    val context = ApplicationProvider.getApplicationContext<Application>()
    return launch(Intent(context, MainActivity::class.java).putExtra(MainActivity.EXTRA_CHANNEL, channel))
}

/**
 * Starts an activity; the test's end closes it.
 */
fun <A : android.app.Activity> launch(intent: Intent): ActivityScenario<A> =
    ActivityScenario.launch<A>(intent).also { launched += it }

/**
 * Shows a composable in a plain ComponentActivity.
 */
fun launchContent(content: @androidx.compose.runtime.Composable () -> Unit): ActivityScenario<ComponentActivity> =
    ActivityScenario.launch(ComponentActivity::class.java).onActivity {
        it.setContent { content() }
    }.also { launched += it }

/**
 * Closes the activities a test opened, so that none of them runs on into the next test.
 */
fun closeLaunched() {
    launched.forEach { it.close() }
    launched.clear()
}

/**
 * Lets createComposeRule() start its ComponentActivity, which the app's manifest does not declare.
 */
class ComponentActivityRule : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}

/**
 * The colour a text node is drawn in.
 */
fun androidx.compose.ui.test.SemanticsNodeInteraction.textColor(): androidx.compose.ui.graphics.Color {
    val results = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
    fetchSemanticsNode().config[androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult].action!!.invoke(results)
    return results.first().layoutInput.style.color
}

/**
 * The url the last started WebPageActivity shows.
 */
fun startedPage(): String? {
    val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity ?: return null
    return intent.getStringExtra("url")
}
