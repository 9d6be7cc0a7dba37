package com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti

import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiViewModel

/**
 * The quick topic card: a pager of the topic's pictures.
 */
class ZhuantiQuickViewModel : ZhuantiViewModel()
