/*
 * Lists the BenKe accounts that match a keyword. search stores the keyword, and load fetches every
 * page of the server's "benke" results, replacing accounts only once all pages have arrived.
 * refresh repeats the load, and a tap on a row opens the account through the IXinHuNanHaoService
 * that VocServiceLoader finds. Only one load runs at a time, because each start cancels the last.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.common.services.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.SearchApi
import cn.com.elrotor.mobile.xhnsearch.databinding.FragmentBenkeSearchBinding
import cn.com.elrotor.mobile.xhnsearch.databinding.ItemSearchBenkeBinding
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The BenKe accounts that match the keyword, one row each; a row opens the account, pulling the
 * list down searches again.
 */
class BenKeSearchFragment : Fragment(), SearchInterface {
    /**
     * Null outside the span from onCreateView to onDestroyView, so a load that ends after the view
     * is gone only skips the view updates.
     */
    private var binding: FragmentBenkeSearchBinding? = null
    private var keyword = ""
    private var job: Job? = null
    /**
     * Read by AccountAdapter and changed only by load, which runs on the main thread through
     * lifecycleScope.
     */
    val accounts = ArrayList<BenKeRecItem>()
    private val adapter = AccountAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentBenkeSearchBinding.inflate(inflater, container, false)
        binding = view
        view.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        view.recyclerView.adapter = adapter
        // Pulling down calls refresh, which reloads only after a keyword has been searched.
        view.refreshLayout.setOnRefreshListener { refresh() }
        return view.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun search(keyword: String) {
        this.keyword = keyword
        load()
    }

    override fun refresh() {
        if (keyword.isNotEmpty()) {
            load()
        }
    }

    private fun load() {
        // Cancels an older search so that its pages cannot overwrite the newer keyword's results.
        job?.cancel()
        job = lifecycleScope.launch {
            try {
                val found = ArrayList<BenKeRecItem>()
                var page = 1
                do {
                    // page++ asks for page 1, then 2 and so on. If pages 1 and 2 report has_next
                    // and page 3 does not, three requests are made and found holds all their rows.
                    // An answer without data ends the loop.
                    val answer = SearchApi.service.search(keyword, "benke", page++).data
                    // Each row is converted to a BenKeRecItem with the shared Gson instance.
                    answer?.data.orEmpty().mapTo(found) { gson.fromJson(it, BenKeRecItem::class.java) }
                } while (answer?.has_next == true)
                // Replaced only after the loop ends, so the list never shows part of a result.
                accounts.clear()
                accounts.addAll(found)
                adapter.notifyDataSetChanged()
                // The filter image shows only when nothing matched.
                binding?.filterImage?.visibility = if (accounts.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                // A failed request leaves the list as it was and tells the user why.
                if (isActive) {
                    // A cancelled load also lands here, but its coroutine is no longer active, so
                    // no message is shown for it.
                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                }
            } finally {
                // Runs on success, failure and cancel alike, so the pull-down spinner always
                // stops.
                binding?.refreshLayout?.finishRefresh()
            }
        }
    }

    private class AccountRow(val binding: ItemSearchBenkeBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class AccountAdapter : RecyclerView.Adapter<AccountRow>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AccountRow(ItemSearchBenkeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = accounts.size

        override fun onBindViewHolder(holder: AccountRow, position: Int) {
            val account = accounts[position]
            holder.binding.setItem(account)
            // Binds the item now instead of on the next frame, so a recycled row never shows the
            // previous account.
            holder.binding.executePendingBindings()
            holder.binding.root.setOnClickListener {
                // A missing id, name or logo is passed as an empty string.
                VocServiceLoader.load(IXinHuNanHaoService::class.java)
                    .openHomePage(account.id ?: "", account.name ?: "", account.logo_url ?: "")
            }
        }
    }

    private companion object {
        val gson = Gson()
    }
}
