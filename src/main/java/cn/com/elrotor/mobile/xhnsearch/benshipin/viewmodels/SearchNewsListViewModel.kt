/*
 * Queries the news server's search and turns the answers into cards. SearchService sends the
 * keyword, type and page, and SearchApi creates a service on every read of service.
 * SearchNewsListViewModel serves result pages to BaseNewsListViewModel through loadPage.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.network.base.KotlinBaseNetworkApi
import com.evnedor.wxhn.newslist.home.list.NewsListAnswer
import com.evnedor.wxhn.newslist.home.views.HomeCards
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The news server's search: rows (type multi, video, topic, live) or accounts (benke) that hold
 * the keyword.
 */
interface SearchService {
    @GET("search")
    suspend fun search(@Query("keyword") keyword: String, @Query("type") type: String, @Query("page") page: Int): NewsListAnswer
}

object SearchApi : KotlinBaseNetworkApi() {
    val service: SearchService get() = create(SearchService::class.java)
}

/**
 * A search result page: pages of the server's results for one type and the keyword, each row
 * drawn by the card of its type.
 */
class SearchNewsListViewModel(val type: String) : BaseNewsListViewModel() {
    /**
     * Compose state, so composables that read it redraw when a search sets it.
     */
    var keyword by mutableStateOf("")

    override suspend fun loadPage(page: Int): Pair<List<BaseComposableModel>, Boolean> {
        // An answer without data is read as an empty page.
        val answer = SearchApi.service.search(keyword, type, page).data ?: NewsListAnswer.Page()
        // Rows that HomeCards.convert cannot turn into a card are dropped; the Boolean tells
        // whether another page exists.
        return answer.data.mapNotNull { HomeCards.convert(it, "search") } to answer.has_next
    }
}
