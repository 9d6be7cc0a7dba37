/*
 * Paged model for one account's article list, filtered by an article type. load sends appid, page,
 * account_id and Arttype. onSuccess converts the returned news entries into view models, tags
 * video items with benType 3, and hands the list to notifyResultToListeners. Unlike
 * BenKeHomeModel, it adds no leading recommendation block, even on the first page.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.personal.list;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.network.live.XhnCloudLiveApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.bean.BenKePersonalBean;
import cn.com.elrotor.mobile.xhnmedia.live.api.LiveApiInterface;

import com.evnedor.wxhn.newslist.newslistfragment.utils.NewsListConverterUtil;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BenKePersonalListModel extends MvvmBaseModel<BenKePersonalBean, List<BaseViewModel>> {
    /**
     * Both filter values are fixed at construction and sent on every page request, so changing the
     * filter needs a new model.
     */
    private int accountId;
    private int artType;
    public BenKePersonalListModel(int accountId,int artType){
        super(true, "", null, new int[]{1});
        this.accountId= accountId;
        this.artType=artType;
    }
    @Override
    public void onSuccess(BenKePersonalBean result, boolean isEmpty) {
        ArrayList<BaseViewModel> listData = new ArrayList<>();
        // The raw list is parsed before the emptiness check below; the converted items are added
        // only when the raw list has entries.
        List<News_list> newsLists = News_list.parseNewsList(result.getData().getData());
        if (null != result.getData().getData() && result.getData().getData().size() > 0) {
            // Converts the whole batch in one call, using the same "-1" argument that
            // BenKeHomeModel passes item by item.
            listData.addAll(NewsListConverterUtil.toViewModels(newsLists, "-1"));
            for (BaseViewModel baseViewModel : listData) {
                if (baseViewModel instanceof VideoViewModel) {
                    // 3= 个人号
                    baseViewModel.benType = 3;
                }
            }
        }
        notifyResultToListeners(result, listData, isEmpty);
    }

    @Override
    public void load() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("appid", BaseApplication.INSTANCE.getResources().getString(R.string.appid));
        queryMap.put("page", String.valueOf(pageNumber));
        // Concatenating with an empty string turns the int into its decimal text; for example,
        // accountId 42 is sent as "42".
        queryMap.put("account_id", "" + accountId);
        queryMap.put("Arttype", "" + artType);

        XhnCloudLiveApi.getService(LiveApiInterface.class)
                .getBenKePersonalList(queryMap)
                .subscribe(new BaseObserver(this, this));
    }

    @Override
    public void onFailure(ResponseThrowable e) {
        // Only the exception's message reaches loadFail; the exception itself is not passed on.
        loadFail(e.getMessage());
    }
}
