/*
 * Each row goes through toViewModel one at a time, and toViewModels keeps the input order, so
 * every model in the result carries the caller's classId and the big-picture view type, whatever
 * the row's type.
 */
package com.evnedor.wxhn.newslist.newslistfragment.utils;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_list;

import com.evnedor.wxhn.newslist.home.views.HomeCards;
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns news rows into the view models that draw them: a video row into a VideoViewModel, any
 * other row into a NewsNormalViewModel, both drawn as a big picture.
 */
public final class NewsListConverterUtil {
    private NewsListConverterUtil() {
    }

    public static BaseViewModel toViewModel(News_list news, String classId) {
        // The test is "video".equals(news.type), so a null type does not throw; it falls to the
        // normal model, as does any other spelling such as "Video".
        BaseViewModel viewModel = "video".equals(news.type) ? new VideoViewModel(news) : new NewsNormalViewModel(news);
        viewModel.classId = classId;
        viewModel.viewType = HomeCards.BIG_PICTURE;
        return viewModel;
    }

    public static List<BaseViewModel> toViewModels(List<News_list> list, String classId) {
        List<BaseViewModel> viewModels = new ArrayList<>();
        for (News_list news : list) {
            viewModels.add(toViewModel(news, classId));
        }
        return viewModels;
    }
}
