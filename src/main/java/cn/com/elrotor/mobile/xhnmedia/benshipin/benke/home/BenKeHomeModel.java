/*
 * Paged model for a feed. load builds a query from the current page number and the appid resource,
 * then subscribes a BaseObserver, constructed with this model as both arguments, to the
 * LiveApiInterface call. onSuccess turns the response into view models: on the first page a
 * BenKeRec block leads the list, followed by the converted news items, with video items tagged
 * benType 4. The list, even if empty, goes to notifyResultToListeners, and failures pass their
 * message to loadFail.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.home;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.network.live.XhnCloudLiveApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.bean.BenKeHomeBean;
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.bean.BenKeRec;
import cn.com.elrotor.mobile.xhnmedia.live.api.LiveApiInterface;

import com.evnedor.wxhn.newslist.newslistfragment.utils.NewsListConverterUtil;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BenKeHomeModel extends MvvmBaseModel<BenKeHomeBean, List<BaseViewModel>> {
    public BenKeHomeModel() {
        super(true, "", null, new int[]{1});
    }

    @Override
    public void onSuccess(BenKeHomeBean result, boolean isEmpty) {
        ArrayList<BaseViewModel> listData = new ArrayList<>();
        // Only the first page adds the BenKeRec block, so later pages append news items without
        // repeating it.
        if (isFirstPage()) {
            if (null != result.getData().getMedia_rec() && result.getData().getMedia_rec().size() > 0) {
                listData.add(new BenKeRec(result.getData().getMedia_rec()));
            }
        }

        if (null != result.getData().getData() && result.getData().getData().size() > 0) {
            List<News_list> newsLists = News_list.parseNewsList(result.getData().getData());
            for (News_list news : newsLists) {
                listData.add(NewsListConverterUtil.toViewModel(news, "-1"));
            }

            // The loop covers the whole list, including any BenKeRec entry, but only changes
            // VideoViewModel instances. It runs only when news data was present.
            for (BaseViewModel baseViewModel : listData) {
                if (baseViewModel instanceof VideoViewModel) {
                    // 4= 本刻视频
                    baseViewModel.benType = 4;
                }
            }
        }
        // Called even when nothing was added, so listeners still receive the result together with
        // the isEmpty flag.
        notifyResultToListeners(result, listData, isEmpty);
    }

    @Override
    public void load() {
        Map<String, String> queryMap = new HashMap<>();
        // pageNumber comes from the base model, so this one load method serves every page.
        queryMap.put("page", String.valueOf(pageNumber));
        queryMap.put("appid", BaseApplication.INSTANCE.getResources().getString(R.string.appid)
        );
        XhnCloudLiveApi.getService(LiveApiInterface.class)
                .getBenKeHome(queryMap)
                .subscribe(new BaseObserver(this, this));
    }

    @Override
    public void onFailure(ResponseThrowable e) {
        loadFail(e.getMessage());
    }
}
