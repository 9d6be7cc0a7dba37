/*
 * Exposes one shared composable lambda that draws a DuanShiPinViewModel item.
 */
package com.evnedor.wxhn.newslist.home.views.duanshipin

import androidx.compose.runtime.Composable

object DuanShiPinItemLambda {
    /**
     * Created once with the object, so every caller gets the same lambda instance.
     */
    val renderItem: @Composable (item: DuanShiPinViewModel) -> Unit = { item ->
        DuanShiPinComposable(item = item)
    }
}
