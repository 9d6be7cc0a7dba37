/*
 * Supplies the app-specific start-up steps through the IApplicationInitHandler hooks. The class is
 * registered with AutoService so that a ServiceLoader lookup can find it. The hook that runs
 * whether or not privacy consent was given does four things: it sets the version fields and app
 * name on BaseApplication, gives ForegroundManager a list of activity class names, and turns on
 * file logging when write permission is reported. The consented hook starts the background ad
 * instance and configures both network API layers with the same UA key, app id and version. The
 * denied hook does nothing.
 */
package cn.com.elrotor.mobile.wxhn.application;

import android.app.Application;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.application.IApplicationInitHandler;
import cn.com.elrotor.mobile.base.filelog.FileLogUtil;
import cn.com.elrotor.mobile.base.foreground.ForegroundManager;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.wxhn.ad.BackgroundAdInstance;
import cn.com.elrotor.mobile.wxhn.push.MiPushActivity;
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity;
import cn.com.elrotor.network.base.INetworkRequiredInfo;
import cn.com.elrotor.network.base.KotlinBaseNetworkApi;

import com.google.auto.service.AutoService;
import com.karumi.dexter.DexterActivity;

@AutoService(IApplicationInitHandler.class)
public class AppApplicationInitHandler implements IApplicationInitHandler {
    @Override
    public void onApplicationInitWhetherPrivacyAgreedOrNot(BaseApplication application) {
        // The version code and name are literals repeated below for BaseNetworkApi and
        // INetworkRequiredInfo, so a version bump must change every copy.
        BaseApplication.sAppVersionCode = 2022042701;
        BaseApplication.sAppVersionName = "3.5.0";
        BaseApplication.sAppName = BaseApplication.INSTANCE.getString(R.string.application_name);

        // One entry is a plain string rather than a class reference, so renaming that class will
        // not update this list.
        String[] hideFABActivityList = {
                MiPushActivity.class.getName(),
                SplashActivity.class.getName(),
                DexterActivity.class.getName(),
                "cn.com.elrotor.xhncloud.xinshaodong.wxapi.WXEntryActivity",
        };
        ForegroundManager.getInstance().init(BaseApplication.INSTANCE, hideFABActivityList);

        // FileLogUtil.init runs only when haveWritePermission returns true for this package name;
        // otherwise it is skipped.
        if (FileLogUtil.haveWritePermission("cn.com.elrotor.xhncloud.xinshaodong")) {
            FileLogUtil.init(false);
        }
    }

    @Override
    public void onApplicationInitWithPrivacyAgreed(BaseApplication application, boolean isHaveAgreePolicy) {
        // All of the setup below depends on this flag; when it is false the method does nothing.
        if (isHaveAgreePolicy) {
            BackgroundAdInstance.init();

            // The Java network layer gets the UA key, app id and version name read from resources
            // once, at this call.
            BaseNetworkApi.init(BaseApplication.INSTANCE.getResources().getString(R.string.app_ua_key),
                    BaseApplication.INSTANCE.getResources().getString(com.xiangxue.network.R.string.appid),
                    "3.5.0");

            // The Kotlin layer instead gets getters that read the resources again on each call, so
            // both layers see the same values but fetch them at different times.
            KotlinBaseNetworkApi.init(new INetworkRequiredInfo() {
                @Override
                public String getAppUaKey() {
                    return BaseApplication.INSTANCE.getResources().getString(R.string.app_ua_key);
                }

                @Override
                public String getAppVersionCode() {
                    return String.valueOf(2022042701);
                }

                @Override
                public Application getApplicationContext() {
                    return BaseApplication.INSTANCE;
                }

                @Override
                public String getAppId() {
                    return BaseApplication.INSTANCE.getResources().getString(com.xiangxue.network.R.string.appid);
                }

                @Override
                public boolean isDebug() {
                    // Fixed to false, whatever value XApplication passes to setIsDebug.
                    return false;
                }

                @Override
                public String getAppVersionName() {
                    return "3.5.0";
                }
            });
        }
    }

    @Override
    public void onApplicationInitWithPrivacyDenied(BaseApplication application, boolean isHaveAgreePolicy) {
    }
}
