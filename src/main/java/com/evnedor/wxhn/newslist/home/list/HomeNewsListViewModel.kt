/*
 * Fetches one page of a channel's news and turns each raw JSON item into a card model through
 * HomeCards.convert. NewsListApi creates the Retrofit service on the shared network base.
 * HomeNewsListViewModel hands the cards, together with the server's has_next flag, back to its
 * base list model.
 */
package com.evnedor.wxhn.newslist.home.list

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.network.base.KotlinBaseNetworkApi
import com.evnedor.wxhn.newslist.home.views.HomeCards
import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The news server's list of a channel.
 */
interface NewsListService {
    @GET("news/list")
    suspend fun list(@Query("channel") channel: String, @Query("page") page: Int): NewsListAnswer
}

class NewsListAnswer(val data: Page? = null) {
    class Page(val data: List<JsonObject> = emptyList(), val has_next: Boolean = false)
}

object NewsListApi : KotlinBaseNetworkApi() {
    /**
     * A getter, so each access builds a new service through create rather than reusing one.
     */
    val service: NewsListService get() = create(NewsListService::class.java)
}

/**
 * A channel's news list on the home screen: pages of the server's list, each item turned into
 * the card model of its type.
 */
class HomeNewsListViewModel(val channel: String) : BaseNewsListViewModel() {
    override suspend fun loadPage(page: Int): Pair<List<BaseComposableModel>, Boolean> {
        // A missing data object becomes an empty page, which gives no cards and has_next false.
        val answer = NewsListApi.service.list(channel, page).data ?: NewsListAnswer.Page()
        // Items whose type HomeCards does not recognise come back as null, and mapNotNull drops
        // them from the page.
        return answer.data.mapNotNull { HomeCards.convert(it, channel) } to answer.has_next
    }
}
