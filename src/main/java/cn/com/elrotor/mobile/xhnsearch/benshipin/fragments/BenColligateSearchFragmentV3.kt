/*
 * Builds the combined search page from JSON params in its arguments instead of the "search_type"
 * argument; when the parse gives null, default NewsListParams are used.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.utils.GsonUtils

/**
 * The combined search page: its list params come as JSON under "NewsListFragmentParams".
 */
class BenColligateSearchFragmentV3 : BenSearchFragmentV3() {
    override fun listParams(): NewsListParams =
        GsonUtils.fromJson(arguments?.getString("NewsListFragmentParams"), NewsListParams::class.java) ?: NewsListParams()
}
