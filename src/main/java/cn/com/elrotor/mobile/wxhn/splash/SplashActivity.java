/*
 * Gates the app behind the privacy prompt. A saved true under PRIVACY_KEY sends the user straight
 * to MainActivity; otherwise the splash layout asks. Agreeing saves the flag, runs the
 * application's agreed setup and opens home. Refusing runs the denied setup and closes without
 * saving, so the next launch asks again.
 */
package cn.com.elrotor.mobile.wxhn.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.wxhn.main.MainActivity;
import cn.com.elrotor.xhncloud.xinshaodong.R;

/**
 * 启动页：首次启动询问隐私政策同意与否。
 */
public class SplashActivity extends Activity {
    public static final String PRIVACY_KEY = "privacy_policy_pref_key_v2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as false, so a fresh install shows the prompt.
        if (SharedPreferencesTools.getCommonDataBoolean(PRIVACY_KEY, Boolean.FALSE)) {
            openHome();
            // Returning here skips setContentView, so the prompt layout is never inflated once the
            // user has agreed.
            return;
        }
        setContentView(R.layout.activity_splash);
        findViewById(R.id.agree_button).setOnClickListener(this::onAgree);
        findViewById(R.id.refuse_button).setOnClickListener(this::onRefuse);
    }

    private void onAgree(View view) {
        // Saved before the setup runs, so the answer is kept even if the setup or the start of
        // home does not complete.
        SharedPreferencesTools.setCommonDataBoolean(PRIVACY_KEY, true);
        BaseApplication.INSTANCE.handleApplicationInitWithPrivacyAgreed();
        openHome();
    }

    private void onRefuse(View view) {
        BaseApplication.INSTANCE.handleApplicationInitWithPrivacyDenied();
        finish();
    }

    private void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash from the back stack, so Back from home leaves the app instead
        // of returning to the prompt.
        finish();
    }
}
