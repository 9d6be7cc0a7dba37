/*
 * Keeps the running application in a static field set in onCreate, so code anywhere in the app can
 * reach a Context without one being passed in. appContext and context throw until onCreate has
 * run. trackEvent sends an analytics event with its key-value pairs through Monitor.
 */
package cn.com.elrotor.composebase

import android.app.Application
import android.content.Context
import android.util.Pair
import cn.com.elrotor.mobile.wxhn.statistical.Monitor

/**
 * Application of the compose layer: the app-wide context, its flags and the analytics hook.
 */
open class ComposeBaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun trackEvent(event: String, vararg params: Pair<String, String?>) {
        Monitor.getInstance().onEvent(event, Monitor.buildParams(*params))
    }

    companion object {
        @JvmStatic
        var instance: ComposeBaseApplication? = null
            /**
             * Only onCreate writes it; other code can read it but not replace it.
             */
            private set

        val appContext: Context
            get() = instance!!

        val context: Context
            get() = appContext

        /**
         * Whether tapping a user's avatar opens the user's page (through the sign-in service).
         */
        var isUserPageEnabled: Boolean = true

        /**
         * Whether this is the province's main app; county apps such as this one are not.
         */
        var isMainApp: Boolean = false
    }
}
