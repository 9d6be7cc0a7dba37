/*
 * Gives other modules a way to open the home screen on one channel: AutoService registers it under
 * INewsService, and switchToTab opens MainActivity with the application context and the channel.
 */
package cn.com.elrotor.mobile.wxhn.services;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService;
import cn.com.elrotor.mobile.wxhn.main.MainActivity;

import com.google.auto.service.AutoService;

/**
 * Shows a channel on the home screen.
 */
@AutoService(INewsService.class)
public class NewsService implements INewsService {
    @Override
    public void switchToTab(String channel) {
        MainActivity.open(ComposeBaseApplication.Companion.getAppContext(), channel);
    }
}
