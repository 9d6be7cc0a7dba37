package com.evnedor.wxhn.newslist.home.views.zhuantibigpicture

import androidx.compose.runtime.Composable

/**
 * One shared lambda instance renders every big-picture topic card.
 */
object ZhuantiBigPicItemLambda {
    // Item content that renders one big-picture topic card
    val itemContent: @Composable (ZhuantiBigPicViewModel) -> Unit = { item -> ZhuantiBigPicComposable(item) }
}
