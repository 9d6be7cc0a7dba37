/*
 * Opens a news account's web page on behalf of other modules and is registered through AutoService
 * under IXinHuNanHaoService; the account search list calls it when a row is tapped.
 */
package cn.com.elrotor.mobile.wxhn.services;

import android.net.Uri;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService;
import cn.com.elrotor.mobile.common.x5webview.WebPageActivity;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;

import com.google.auto.service.AutoService;

/**
 * Opens a news account's page on the news server.
 */
@AutoService(IXinHuNanHaoService.class)
public class XinHuNanHaoService implements IXinHuNanHaoService {
    @Override
    public void openHomePage(String id, String name, String logoUrl) {
        // The id is URL-encoded, so an id "a b" gives baseUrl() + "account/a%20b.html".
        WebPageActivity.open(ComposeBaseApplication.Companion.getAppContext(),
                BaseNetworkApi.baseUrl() + "account/" + Uri.encode(id) + ".html");
    }
}
