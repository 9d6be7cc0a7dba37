/*
 * Application subclass whose onCreate sets the debug flag, calls the base onCreate, and then runs
 * the consent-independent init. After that it runs the consented init only if the stored privacy
 * flag is true; otherwise it calls QbSdk.disableSensitiveApi. On low memory it clears Glide's
 * memory cache.
 */
package cn.com.elrotor.mobile.wxhn.application;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 自定义Application
 */
public class XApplication extends BaseApplication {

    @Override
    public void onCreate() {

        // Set before super.onCreate, so the flag is already in place while the base class starts
        // up.
        setIsDebug(false, "cn.com.elrotor.xhncloud.xinshaodong");

        super.onCreate();

        handleApplicationInitWhetherPrivacyAgreedOrNot();

        // A missing preference counts as not agreed because the default is FALSE.
        boolean havePrivacyPolicyAgreed = SharedPreferencesTools.getCommonDataBoolean("privacy_policy_pref_key_v2", Boolean.FALSE);
        if (havePrivacyPolicyAgreed) {
            handleApplicationInitWithPrivacyAgreed();
        } else {
            QbSdk.disableSensitiveApi();
        }
    }

    @Override
    public void onLowMemory() {
        Glide.get(this).clearMemory();
        super.onLowMemory();
    }
}
