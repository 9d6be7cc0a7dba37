/*
 * Checks XApplication's start-up under Robolectric, which creates the application and runs its
 * onCreate before each test. With no stored privacy consent only the common init runs: the splash
 * is listed among the activities that hide the floating button, QbSdk's sensitive API stays off
 * and the network user agent stays null. Storing consent and calling onCreate again, or tapping
 * agree on the splash, runs the agreed init, which fills both network layers. Refusing stores
 * nothing. The last test checks that onLowMemory empties Glide's bitmap pool.
 */
package cn.com.elrotor.mobile.wxhn.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.foreground.ForegroundManager;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity;
import cn.com.elrotor.network.base.KotlinBaseNetworkApi;
import cn.com.elrotor.xhncloud.xinshaodong.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class XApplicationTest {
    private XApplication app;

    @Before
    public void setUp() {
        // The application Robolectric has already created and started, so app is the instance
        // whose onCreate ran without consent.
        app = ApplicationProvider.getApplicationContext();
        // The network API's init is given nulls before each test, and the tests without consent
        // then expect userAgent() to be null.
        BaseNetworkApi.init(null, null, null);
    }

    @Test
    public void startWithoutConsentRunsTheCommonInitAndDisablesTheSensitiveApi() {
        assertSame(app, BaseApplication.INSTANCE);
        // The consent tests build on these values: the user agent ends in this version name, and
        // the Kotlin network layer receives this version code as the string "2022042701".
        assertEquals(2022042701, BaseApplication.sAppVersionCode);
        assertEquals("3.5.0", BaseApplication.sAppVersionName);
        assertEquals(app.getString(R.string.application_name), BaseApplication.sAppName);
        assertTrue(ForegroundManager.getInstance().getHideFABActivityList().contains(SplashActivity.class.getName()));
        assertFalse(QbSdk.isEnableSensitiveApi());
        assertNull(BaseNetworkApi.userAgent());
    }

    @Test
    public void startWithConsentConfiguresBothNetworkLayers() {
        // Consent lives in the common preferences, so storing the flag and calling onCreate again
        // runs the agreed path on the same application instance.
        SharedPreferencesTools.setCommonDataBoolean(SplashActivity.PRIVACY_KEY, true);
        app.onCreate();

        // The user agent is the client prefix followed by the version name checked in the first
        // test.
        assertEquals("county_news_client/3.5.0", BaseNetworkApi.userAgent());
        assertEquals(app.getString(R.string.appid), BaseNetworkApi.appId());
        assertEquals("2022042701", KotlinBaseNetworkApi.getRequiredInfo().getAppVersionCode());
        assertSame(app, KotlinBaseNetworkApi.getRequiredInfo().getApplicationContext());
    }

    @Test
    public void agreeingOnTheSplashStoresConsentAndRunsTheAgreedInit() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Button agree = controller.get().findViewById(R.id.agree_button);
        // One click must store the flag, run the agreed init at once, so the user agent is set,
        // and finish the splash.
        agree.performClick();

        assertTrue(SharedPreferencesTools.getCommonDataBoolean(SplashActivity.PRIVACY_KEY, Boolean.FALSE));
        assertEquals("county_news_client/3.5.0", BaseNetworkApi.userAgent());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void refusingOnTheSplashStoresNothingAndCloses() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Refusing leaves the flag false and the user agent null, yet still finishes the splash.
        controller.get().findViewById(R.id.refuse_button).performClick();

        assertFalse(SharedPreferencesTools.getCommonDataBoolean(SplashActivity.PRIVACY_KEY, Boolean.FALSE));
        assertNull(BaseNetworkApi.userAgent());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void lowMemoryClearsGlidesMemoryCaches() {
        BitmapPool pool = Glide.get(app).getBitmapPool();
        Bitmap kept = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The put and get prove that the pool returns a pooled bitmap for the same 8 by 8
        // ARGB_8888 request, which makes the later check meaningful.
        pool.put(kept);
        assertSame(kept, pool.get(8, 8, Bitmap.Config.ARGB_8888));

        Bitmap dropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        pool.put(dropped);
        // After onLowMemory, the same request must not return the bitmap just put in, so the pool
        // was cleared.
        app.onLowMemory();
        assertNotSame(dropped, pool.get(8, 8, Bitmap.Config.ARGB_8888));
    }
}
