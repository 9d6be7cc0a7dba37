/*
 * Runs the search screen: the search box, a tab strip and a pager of result pages from
 * BenSearchResultFragmentAdapter. A search can come from the keyboard's search key or from a
 * "keyword" extra. It trims the text and hands it to the adapter's applyKeyword, and blank text
 * does nothing.
 */
package cn.com.elrotor.mobile.xhnsearch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenSearchResultFragmentAdapter;
import cn.com.elrotor.mobile.xhnsearch.databinding.ActivitySearchV2Binding;

/**
 * 本客搜索：搜索框、结果标签与结果页。可带 "keyword" 打开，直接搜索。
 */
public class SearchActivity extends FragmentActivity {
    public static final String KEYWORD = "keyword";

    private ActivitySearchV2Binding binding;
    private BenSearchResultFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new BenSearchResultFragmentAdapter(getSupportFragmentManager());
        // One less than the page count keeps every other page alive, so four pages give a limit of
        // three and switching tabs does not recreate the other result pages.
        binding.searchResultViewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        binding.searchResultViewPager.setAdapter(adapter);
        binding.searchResultTabLayout.setupViewPager(binding.searchResultViewPager);

        binding.searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Returning true only for the search action consumes it; other actions keep their
                // default handling.
                return true;
            }
            return false;
        });
        binding.clearButton.setOnClickListener(view -> binding.searchEditText.setText(""));
        binding.cancelText.setOnClickListener(view -> finish());

        // Comes after the pager setup, so the adapter is ready when the extra's keyword is
        // searched.
        String keyword = getIntent().getStringExtra(KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            binding.searchEditText.setText(keyword);
            search();
        }
    }

    private void search() {
        String keyword = binding.searchEditText.getText().toString().trim();
        if (!keyword.isEmpty()) {
            adapter.applyKeyword(keyword, false);
        }
    }
}
