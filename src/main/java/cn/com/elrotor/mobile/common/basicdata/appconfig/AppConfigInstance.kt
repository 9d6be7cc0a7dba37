/*
 * Holds app-wide config in a singleton: a Compose state that drives the banner's auto-scroll, and
 * the config data, which stays null until something assigns it.
 */
package cn.com.elrotor.mobile.common.basicdata.appconfig

import androidx.compose.runtime.mutableStateOf

/**
 * App-wide settings.
 */
object AppConfigInstance {
    /**
     * The banner turns its pages by itself while this is 0 or more.
     */
    val bannerAutoScrollState = mutableStateOf(0)

    var appConfigData: AppConfigData? = null
}

/**
 * @param lbo_time seconds between two banner pages
 * @param afterSkinSwitch whether list rows sit on the theme's surface
 */
class AppConfigData(val lbo_time: Int? = null, val afterSkinSwitch: Boolean = false)
