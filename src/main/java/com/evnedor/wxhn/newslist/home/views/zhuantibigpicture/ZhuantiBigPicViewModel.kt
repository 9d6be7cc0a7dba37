package com.evnedor.wxhn.newslist.home.views.zhuantibigpicture

import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiViewModel

/**
 * The big-picture topic card.
 */
class ZhuantiBigPicViewModel : ZhuantiViewModel()
