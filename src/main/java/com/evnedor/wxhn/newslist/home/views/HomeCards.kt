/*
 * Turns raw server items into card models and ties each card model class to the composable that
 * draws it. Each registerComposable call yields a view type number. The cards table pairs a server
 * "type" string with the model class to parse into and that view type. convert parses an item with
 * Gson, stamps the view type on the model, then fills the fields that plain parsing cannot: the
 * converted news rows of topic cards and the positions of service items. Articles and videos
 * bypass the table and go through NewsListConverterUtil instead.
 */
package com.evnedor.wxhn.newslist.home.views

import androidx.compose.foundation.ExperimentalFoundationApi
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.basenewslist.registerComposable
import cn.com.elrotor.mobile.common.db.tables.News_list
import com.evnedor.wxhn.newslist.home.views.banner.BannerComposable
import com.evnedor.wxhn.newslist.home.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureItemLambda
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel
import com.evnedor.wxhn.newslist.home.views.duanshipin.DuanShiPinItemLambda
import com.evnedor.wxhn.newslist.home.views.duanshipin.DuanShiPinViewModel
import com.evnedor.wxhn.newslist.home.views.gcdt.GcdtComposable
import com.evnedor.wxhn.newslist.home.views.gcdt.GcdtViewModel
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingComposable
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingComposableModel
import com.evnedor.wxhn.newslist.home.views.listcard.ListCardComposable
import com.evnedor.wxhn.newslist.home.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.home.views.service.ServiceComposable
import com.evnedor.wxhn.newslist.home.views.service.ServiceComposableModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.JingXuanVerticalComposable
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti.ZhuantiQuickComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti.ZhuantiQuickViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian.ZhuantiArticalCardComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian.ZhuantiArticalCardViewModel
import com.evnedor.wxhn.newslist.home.views.zhuantibigpicture.ZhuantiBigPicItemLambda
import com.evnedor.wxhn.newslist.home.views.zhuantibigpicture.ZhuantiBigPicViewModel
import com.evnedor.wxhn.newslist.home.views.zhuantitimeline.ZhuantiTimeLineComposable
import com.evnedor.wxhn.newslist.home.views.zhuantitimeline.ZhuantiTimeLineViewModel
import com.evnedor.wxhn.newslist.newslistfragment.utils.NewsListConverterUtil
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * The home list's cards: each registered in `composables` under its view type, and the server
 * item "type" that each is built from.
 */
@OptIn(ExperimentalFoundationApi::class)
object HomeCards {
    /**
     * One Gson instance serves every parse in convert, both for card models and for News_list
     * rows.
     */
    private val gson = Gson()

    /**
     * Public and JvmField so Java code can read this view type. It has no entry in the cards
     * table, so convert never sets it on a model itself.
     */
    @JvmField
    val BIG_PICTURE = registerComposable<BigPictureViewModel> { BigPictureItemLambda.BigPictureItem(it) }
    private val BANNER = registerComposable<BannerViewModel> { BannerComposable(it) }
    private val GCDT = registerComposable<GcdtViewModel> { GcdtComposable(it) }
    private val LAPING = registerComposable<JinRiLaPingComposableModel> { JinRiLaPingComposable(it) }
    private val LIST_CARD = registerComposable<ListcardViewModel> { ListCardComposable(it) }
    private val DUAN_SHI_PIN = registerComposable(DuanShiPinItemLambda.renderItem)
    private val SERVICE = registerComposable<ServiceComposableModel> { ServiceComposable(it) }
    private val XIN_HU_NAN_HAO = registerComposable<XinHuNanHaoRecommendViewModel> { JingXuanVerticalComposable(it) }
    private val ZHUANTI_QUICK = registerComposable<ZhuantiQuickViewModel> { ZhuantiQuickComposable(it) }
    private val ZHUANTI_ARTICAL_BIG_PIC = registerComposable<ZhuantiArticalBigPicViewModel> { ZhuantiArticalBigPicComposable(it) }
    private val ZHUANTI_ARTICAL_CARD = registerComposable<ZhuantiArticalCardViewModel> { ZhuantiArticalCardComposable(it) }
    private val ZHUANTI_BIG_PIC = registerComposable(ZhuantiBigPicItemLambda.itemContent)
    private val ZHUANTI_TIME_LINE = registerComposable<ZhuantiTimeLineViewModel> { ZhuantiTimeLineComposable(it) }

    /**
     * Keys are the server's "type" values. Each value pairs the class Gson parses the item into
     * with the view type registered above. A new card therefore needs one registration and one
     * entry here, or convert returns null for it.
     */
    private val cards: Map<String, Pair<Class<out BaseComposableModel>, Int>> = mapOf(
        "banner" to (BannerViewModel::class.java to BANNER),
        "gcdt" to (GcdtViewModel::class.java to GCDT),
        "laping" to (JinRiLaPingComposableModel::class.java to LAPING),
        "listcard" to (ListcardViewModel::class.java to LIST_CARD),
        "duanshipin" to (DuanShiPinViewModel::class.java to DUAN_SHI_PIN),
        "service" to (ServiceComposableModel::class.java to SERVICE),
        "xinhunanhao" to (XinHuNanHaoRecommendViewModel::class.java to XIN_HU_NAN_HAO),
        "zhuanti_quick" to (ZhuantiQuickViewModel::class.java to ZHUANTI_QUICK),
        "zhuanti_artical_bigpic" to (ZhuantiArticalBigPicViewModel::class.java to ZHUANTI_ARTICAL_BIG_PIC),
        "zhuanti_artical_card" to (ZhuantiArticalCardViewModel::class.java to ZHUANTI_ARTICAL_CARD),
        "zhuanti_bigpic" to (ZhuantiBigPicViewModel::class.java to ZHUANTI_BIG_PIC),
        "zhuanti_timeline" to (ZhuantiTimeLineViewModel::class.java to ZHUANTI_TIME_LINE),
    )

    /**
     * The card model of a server item, or null for an unknown type.
     */
    fun convert(item: JsonObject, classId: String): BaseComposableModel? {
        // A missing "type" key gives null, which matches neither branch below and ends in the null
        // return at the table lookup.
        val type = item.get("type")?.asString
        // Plain news rows are parsed as News_list and converted with the channel id, the same path
        // topic rows take further down.
        if (type == "article" || type == "video") {
            return NewsListConverterUtil.toViewModel(gson.fromJson(item, News_list::class.java), classId)
        }
        // Unknown types stop here with null. The list view model drops them from the page.
        val (modelClass, viewType) = cards[type] ?: return null
        val model = gson.fromJson(item, modelClass)
        // Stamped after parsing, so the list can pick the composable registered for this model
        // class.
        model.viewType = viewType
        when (model) {
            is ZhuantiViewModel -> {
                // Row i of the parsed topic is paired with element i of this raw array. Both come
                // from the same JSON array, so their lengths match, and each row's News_list is
                // parsed from the raw element.
                val rows = item.getAsJsonObject("topic")?.getAsJsonArray("news")
                model.topic.news.forEachIndexed { index, row ->
                    row.viewModel = NewsListConverterUtil.toViewModel(gson.fromJson(rows!![index], News_list::class.java), classId)
                    // Example: with three rows, row 0 is first and row 2 is last. A single row is
                    // both first and last.
                    row.isFirstModel = index == 0
                    row.isLastModel = index == model.topic.news.size - 1
                }
            }
            is ServiceComposableModel -> model.serviceItems.forEachIndexed { index, service -> service.position = index }
        }
        return model
    }
}
