/*
 * Inflates the search module's generated data-binding classes and checks that each inflate returns
 * its Impl class with the expected views bound. The second test sets each binding's variable, then
 * calls executePendingBindings, which applies it to the views at once instead of on the next
 * frame, before reading the shown text.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.BenSearchMoreItemViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchBindingsTest {
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

    @Test
    fun eachBindingInflatesItsLayoutWithTheViewsBound() {
        val search = ActivitySearchV2Binding.inflate(inflater)
        assertTrue(search is ActivitySearchV2BindingImpl)
        assertEquals(R.id.editSearch, search.searchEditText.id)
        assertEquals(R.id.mSearchResultViewPager, search.searchResultViewPager.id)
        assertEquals(R.id.search_filter_option_title_imageview_id, search.titleImage.id)
        // The root and the rootLayout field must be the same view, so the root layout is the
        // layout's top element.
        assertSame(search.root, search.rootLayout)

        val hot = BspHotSearchViewBinding.inflate(inflater)
        assertTrue(hot is BspHotSearchViewBindingImpl)
        assertEquals(R.id.third_text, hot.thirdText.id)

        val benke = FragmentBenkeSearchBinding.inflate(inflater)
        assertTrue(benke is FragmentBenkeSearchBindingImpl)
        // The RecyclerView must be a direct child of the refresh layout.
        assertSame(benke.recyclerView.parent, benke.refreshLayout)
    }

    @Test
    fun itemRowsShowTheirVariable() {
        val account = ItemSearchBenkeBinding.inflate(inflater)
        assertTrue(account is ItemSearchBenkeBindingImpl)
        // Name, description and info must appear in the title, subtitle and info texts, in that
        // order.
        account.setItem(BenKeRecItem().apply { name = "邵东发布"; description = "官方账号"; info = "粉丝 3.2万" })
        account.executePendingBindings()
        assertEquals(listOf("邵东发布", "官方账号", "粉丝 3.2万"), listOf(account.titleText, account.subtitleText, account.infoText).map { it.text.toString() })

        val more = ItemCheckMoreLayoutBinding.inflate(inflater)
        assertTrue(more is ItemCheckMoreLayoutBindingImpl)
        more.setViewModel(BenSearchMoreItemViewModel("查看更多视频"))
        more.executePendingBindings()
        assertEquals("查看更多视频", more.checkText.text.toString())
    }
}
