/*
 * Home activity that shows one channel's news list in Compose. The channel can come from three
 * sources: the launch intent, a new intent while the activity is on top, and a JumpServiceEvent on
 * the bus, which selects the service channel. Resume and pause are mirrored into a state the list
 * reads for visibility. The bus subscription lives from onCreate to onDestroy.
 */
package cn.com.elrotor.mobile.wxhn.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.rxbusevent.JumpServiceEvent
import com.evnedor.wxhn.newslist.home.list.HomeNewsListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The home screen: the news list of one channel ("home" unless a channel was asked for).
 */
class MainActivity : ComponentActivity() {
    private val status = mutableStateOf(ComposableStatus.ON_CREATED)
    /**
     * Backed by Compose state, so assigning a new channel recomposes the content.
     */
    private var channel by mutableStateOf(HOME)
    private var jumpService: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        channel = intent.getStringExtra(EXTRA_CHANNEL) ?: HOME
        // Observed on the main thread because the subscriber writes Compose state that the UI
        // reads.
        jumpService = RxBus.getInstance().toObservable(JumpServiceEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { channel = SERVICE }
        setContent {
            // key restarts this subtree when the channel changes, so the view model and params are
            // remembered afresh for the new channel.
            key(channel) {
                // refresh runs only when the model is first remembered, not on each recomposition.
                val viewModel = remember { HomeNewsListViewModel(channel).apply { refresh() } }
                val params = remember { NewsListParams().apply { classId = channel; title = channel } }
                NewsListComposable(viewModel = viewModel, params = params, isVisible = status) { model, card ->
                    card(model)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent without the extra keeps the current channel.
        intent.getStringExtra(EXTRA_CHANNEL)?.let { channel = it }
    }

    override fun onResume() {
        super.onResume()
        status.value = ComposableStatus.ON_RESUMED
    }

    override fun onPause() {
        super.onPause()
        status.value = ComposableStatus.ON_PAUSED
    }

    override fun onDestroy() {
        // Ends the bus subscription so that later events no longer reach this destroyed activity.
        jumpService?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CHANNEL = "channel"
        const val HOME = "home"
        const val SERVICE = "service"

        @JvmStatic
        fun open(context: Context, channel: String) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance and delivers the channel
            // through onNewIntent instead of creating a new one; NEW_TASK allows a non-Activity
            // context.
            context.startActivity(
                Intent(context, MainActivity::class.java).putExtra(EXTRA_CHANNEL, channel)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }
}
