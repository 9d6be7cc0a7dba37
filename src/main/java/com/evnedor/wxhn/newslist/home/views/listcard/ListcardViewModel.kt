/*
 * Holds a list card's data as Gson fills it, with card_type and title read from renamed keys, and
 * hands the title to Compose as state.
 */
package com.evnedor.wxhn.newslist.home.views.listcard

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.mobile.common.services.Router
import com.google.gson.annotations.SerializedName

/**
 * A list card: 28 the 24-hour hot list, 32 the city picks.
 */
class ListcardViewModel : BaseComposableModel() {
    @SerializedName("card_type")
    var type: Int = 0
    var imageUrl: String? = null
    var cityTitle: String? = null
    var cityName: String? = null
    var items: List<ListcardItemViewModel> = emptyList()

    @SerializedName("title")
    private var titleText: String? = null

    @Transient
    private var titleState: State<String>? = null

    /**
     * The first read wraps titleText, or "" when it is null, in a state and caches it, so later
     * changes to titleText never show.
     */
    val title: State<String>
        get() = titleState ?: mutableStateOf(titleText ?: "").also { titleState = it }
}

class ListcardItemViewModel {
    var title: String? = null
    var router: Router? = null
}
