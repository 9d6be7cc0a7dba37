package com.evnedor.wxhn.newslist.home.views.zhuantitimeline

import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiViewModel

/**
 * The timeline topic card.
 */
class ZhuantiTimeLineViewModel : ZhuantiViewModel()
