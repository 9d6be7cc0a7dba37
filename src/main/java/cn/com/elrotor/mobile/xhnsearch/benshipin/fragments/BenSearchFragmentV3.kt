/*
 * Shows one type of search result in Compose. The type comes from listParams, which subclasses can
 * override. search sets the view model's keyword and reloads, and because keyword is Compose
 * state, the content switches from blank to NewsListComposable on the first search. status follows
 * onResume and onPause and is passed to the list as isVisible.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.services.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenSearchResultFragmentAdapter
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.SearchNewsListViewModel

/**
 * A search result page of one type (the "search_type" argument: video, topic or live), shown
 * with NewsListComposable once a keyword is searched.
 */
open class BenSearchFragmentV3 : Fragment(), SearchInterface {
    /**
     * Created on first use, after the arguments have been set; a null listType gives the "multi"
     * search type.
     */
    val viewModel by lazy { SearchNewsListViewModel(listParams().listType ?: "multi") }
    /**
     * Stays ON_CREATED until the first onResume.
     */
    private val status = mutableStateOf(ComposableStatus.ON_CREATED)

    protected open fun listParams(): NewsListParams =
        NewsListParams().apply { listType = arguments?.getString(BenSearchResultFragmentAdapter.searchTypeKey) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Remembered, so listParams is read once instead of on every recomposition.
                val params = remember { listParams() }
                if (viewModel.keyword.isNotEmpty()) {
                    NewsListComposable(viewModel = viewModel, params = params, isVisible = status) { model, card ->
                        card(model)
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        status.value = ComposableStatus.ON_RESUMED
    }

    override fun onPause() {
        super.onPause()
        status.value = ComposableStatus.ON_PAUSED
    }

    override fun search(keyword: String) {
        viewModel.keyword = keyword
        viewModel.refresh()
    }

    override fun refresh() {
        // With no keyword yet, there is nothing to reload.
        if (viewModel.keyword.isNotEmpty()) {
            viewModel.refresh()
        }
    }
}
