/*
 * Wraps BigPictureComposable in an internal object function that renders one BigPictureViewModel
 * item.
 */
package com.evnedor.wxhn.newslist.home.views.bigpicture

import androidx.compose.runtime.Composable

internal object BigPictureItemLambda {
    @Composable
    fun BigPictureItem(item: BigPictureViewModel) {
        BigPictureComposable(item)
    }

}
