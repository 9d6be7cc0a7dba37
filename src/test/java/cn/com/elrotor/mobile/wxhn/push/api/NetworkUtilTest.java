/*
 * Checks NetworkUtil's network label and SSID against Robolectric's shadow connectivity and
 * telephony services. connect installs an active, connected network of a given type. The tests
 * move from Wi-Fi to mobile data with LTE to no network, and check that mobile data without the
 * phone-state permission reads as not reachable.
 */
package cn.com.elrotor.mobile.wxhn.push.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    private Application app;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Builds a connected, available NetworkInfo of the given type with subtype 0 and makes it the
     * active network; each call replaces the one before.
     */
    private void connect(int type) {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkTypeFollowsTheActiveConnection() {
        connect(ConnectivityManager.TYPE_WIFI);
        assertEquals("WiFi", NetworkUtil.getNetworkType());

        connect(ConnectivityManager.TYPE_MOBILE);
        // Mobile labels need READ_PHONE_STATE and the telephony network type; with both, LTE gives
        // the 4G label.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", NetworkUtil.getNetworkType());

        // With a null active network the type is the unreachable label, and the SSID comes back as
        // an empty string, not null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("NotReachable", NetworkUtil.getNetworkType());
        assertEquals("", NetworkUtil.getWifiSsid());
    }

    @Test
    public void mobileDataWithoutPhoneStatePermissionIsNotReachable() {
        connect(ConnectivityManager.TYPE_MOBILE);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("NotReachable", NetworkUtil.getNetworkType());
    }

    @Test
    public void macAddressIsNullInTheBackground() {
        assertNull(NetworkUtil.getMacAddress());
    }
}
