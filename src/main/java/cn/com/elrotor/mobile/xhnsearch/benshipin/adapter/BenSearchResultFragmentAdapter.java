/*
 * Supplies the five pages of a search-results pager and passes refresh and keyword calls on to all
 * of them. The constructor builds every page fragment once and attaches its arguments, so getItem
 * only hands back these same instances by position, and getCount fixes the page total at five.
 * refreshAll and applyKeyword cast each page to SearchInterface and call it on all five, whether
 * or not that page is the one on screen.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.common.services.search.SearchInterface;
import cn.com.elrotor.mobile.xhnsearch.benshipin.fragments.BenColligateSearchFragmentV3;
import cn.com.elrotor.mobile.xhnsearch.benshipin.fragments.BenKeSearchFragment;
import cn.com.elrotor.mobile.xhnsearch.benshipin.fragments.BenSearchFragmentV3;

/**
 * 本客搜索Fragment适配器
 */
public class BenSearchResultFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Bundle key that the video, topic and live pages read to tell which kind of result to load;
     * those three pages share one fragment class.
     */
    public static final String searchTypeKey = "search_type";
    //本客搜索综合Fragment
    public Fragment colligateFragment;
    //本客搜索视频Fragment
    public Fragment videoFragment;
    //本客搜索现场Fragment
    public Fragment liveFragment;
    //本客搜索本客Fragment
    public Fragment benkeFragment;
    //本客搜索专题Fragment
    public Fragment topicFragment;

    //构造器
    public BenSearchResultFragmentAdapter(FragmentManager fm) {
        // With this behavior only the page on screen is moved to RESUMED; the other pages the
        // adapter keeps stay at most STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        colligateFragment = new BenColligateSearchFragmentV3();
        videoFragment = new BenSearchFragmentV3();
        liveFragment = new BenSearchFragmentV3();
        benkeFragment = new BenKeSearchFragment();
        topicFragment = new BenSearchFragmentV3();
        //--设置参数-----begin--------
        // The combined page gets no search_type. Instead it receives a NewsListParams with
        // listType "multi", serialized to JSON under "NewsListFragmentParams".
        Bundle assistData = new Bundle();
        NewsListParams newsListParams = new NewsListParams();
        newsListParams.listType = "multi";
        assistData.putString("NewsListFragmentParams", GsonUtils.toJson(newsListParams));
        colligateFragment.setArguments(assistData);

        // A fresh Bundle for each page keeps one page's arguments from leaking into another's.
        assistData = new Bundle();
        assistData.putString(searchTypeKey, "video");
        videoFragment.setArguments(assistData);

        assistData = new Bundle();
        assistData.putString(searchTypeKey, "topic");
        topicFragment.setArguments(assistData);

        assistData = new Bundle();
        assistData.putString(searchTypeKey, "live");
        liveFragment.setArguments(assistData);

        // The benke page gets an empty Bundle, so it has arguments but no search_type.
        assistData = new Bundle();
        benkeFragment.setArguments(assistData);
        //--设置参数-----end--------
    }

    /**
     * 通知所有的子页面刷新
     */
    public void refreshAll() {
        ((SearchInterface) colligateFragment).refresh();
        ((SearchInterface) videoFragment).refresh();
        ((SearchInterface) liveFragment).refresh();
        ((SearchInterface) topicFragment).refresh();
        ((SearchInterface) benkeFragment).refresh();
    }

    /**
     * 通知所有的子页面再搜索
     */
    public void applyKeyword(String keyword, Boolean skipSearch) {

        // skipSearch is a boxed Boolean, so passing null unboxes and throws NullPointerException;
        // true leaves every page untouched.
        if (!skipSearch) {
            ((SearchInterface) colligateFragment).search(keyword);
            ((SearchInterface) videoFragment).search(keyword);
            ((SearchInterface) liveFragment).search(keyword);
            ((SearchInterface) topicFragment).search(keyword);
            ((SearchInterface) benkeFragment).search(keyword);
        }

    }

    /**
     * 获取Item
     *
     * @param position 位置
     * @return 本客搜索栏目Item
     */
    @Override
    public Fragment getItem(int position) {
        // Page order is 0 combined, 1 video, 2 topic, 3 live, 4 benke, which differs from the
        // field order; any other position returns null.
        if (position == 0)
            return colligateFragment;
        if (position == 1) {
            return videoFragment;
        }
        if (position == 2) {
            return topicFragment;
        }
        if (position == 3) {
            return liveFragment;
        }
        if (position == 4) {
            return benkeFragment;
        }
        return null;
    }

    /**
     * 获取listsize
     *
     * @return 返回列表大小数字
     */
    @Override
    public int getCount() {
        // Must stay equal to the number of positions getItem answers.
        return 5;
    }


}
