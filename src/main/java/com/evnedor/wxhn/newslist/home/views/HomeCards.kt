package com.evnedor.wxhn.newslist.home.views

import cn.com.elrotor.composebase.newslist.basenewslist.registerComposable
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureItemLambda
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel

/**
 * The view types of the home list's cards, each registered in `composables` with its card.
 */
object HomeCards {
    @JvmField
    val BIG_PICTURE = registerComposable<BigPictureViewModel> { BigPictureItemLambda.BigPictureItem(it) }
}
