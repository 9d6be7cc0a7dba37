/*
 * Static device-size checks read from the application's current configuration.
 */
package cn.com.elrotor.mobile.common.utils

import cn.com.elrotor.composebase.ComposeBaseApplication

object Tools {
    /**
     * A tablet: the smallest screen side is 600dp or more.
     */
    @JvmStatic
    fun isBigScreen(): Boolean = ComposeBaseApplication.appContext.resources.configuration.smallestScreenWidthDp >= 600
}
