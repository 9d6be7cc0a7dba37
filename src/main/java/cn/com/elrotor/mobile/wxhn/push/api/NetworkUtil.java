/*
 * Static helpers that read the device's current network state: a MAC address, a connection-type
 * label and the Wi-Fi SSID. Each helper gets system services through BaseApplication.INSTANCE.
 * getMacAddress answers only while ForegroundManager reports the app in the foreground. On API 23+
 * it first tries the interface scan in getWlanMacAddress, then falls back to WifiManager.
 * getNetworkType maps the active network to a short label, and resolves mobile connections to a
 * generation through TelephonyManager when the phone-state permission allows.
 */
package cn.com.elrotor.mobile.wxhn.push.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.foreground.ForegroundManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetworkUtil {
    private NetworkUtil() {

    }

    /**
     * 获取设备MAC
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress() {
        // Outside the foreground the method returns null without calling any hardware API.
        if (ForegroundManager.getInstance().isForeground()) {
            try {
                // If the scan returns null or empty, execution falls through to the WifiManager
                // path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String wlanMacAddress = getWlanMacAddress();
                    if (!TextUtils.isEmpty(wlanMacAddress)) {
                        return wlanMacAddress;
                    }
                }

                final WifiManager wifiMan = (WifiManager) BaseApplication.INSTANCE.getSystemService(Context.WIFI_SERVICE);
                // If no WIFI service is returned, control leaves the try block and reaches the
                // final null.
                if (wifiMan != null) {
                    final WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                    if (wifiInfo == null) {
                        return null;
                    }
                    return wifiInfo.getMacAddress();
                }
            } catch (Throwable throwable) {
                // Any Throwable is reported as null instead of being propagated to the caller.
                return null;
            }
        }

        return null;
    }

    /**
     * Walks every network interface and formats each non-empty hardware address. Only the address
     * of the interface named wlan0 is returned; the others are built and then overwritten. Without
     * wlan0 the result is null. Example: bytes 0x0A, 0x1B, 0x2C give "0A:1B:2C".
     */
    private static String getWlanMacAddress() {
        String macAddress = null;

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (null == hardwareAddress || hardwareAddress.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : hardwareAddress) {
                    // For a negative byte, Formatter adds 256, so 0xAB prints as "AB" and never as
                    // a signed value. Each byte adds three characters, including the trailing
                    // colon.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    // Removes the final colon, so six bytes give 17 characters.
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = buf.toString();
                if (networkInterface.getName().equals("wlan0")) {
                    return macAddress;
                }
            }
        } catch (SocketException e) {
        }

        // Reached when no wlan0 interface has an address, or when listing the interfaces threw a
        // SocketException.
        return null;
    }

    /**
     * Returns WiFi, BlueTooth, Ethernet or WiMAX for those transport types, and a generation label
     * for mobile. Returns NotReachable when there is no active network, for any other transport
     * type, or for mobile on API 23+ without READ_PHONE_STATE.
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (null != networkInfo) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WiFi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                return "BlueTooth";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "Ethernet";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
                return "WiMAX";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Precedence groups this as (API 23+ and granted) or API below 23, so older
                // releases skip the runtime check because their permissions are granted at
                // install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        &&
                        (BaseApplication.INSTANCE.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                                == PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    TelephonyManager tm = (TelephonyManager) BaseApplication.INSTANCE.getSystemService(Context.TELEPHONY_SERVICE);
                    // A null TelephonyManager is treated as 0, which equals NETWORK_TYPE_UNKNOWN
                    // and yields "Unknown".
                    switch (null != tm ? tm.getNetworkType() : 0) {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            return "Unknown";
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return "GSM";
                        // IWLAN is labelled 4G, the same label as LTE.
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            return "4G";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4G";
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return "5G";
                        default:
                            // Mobile types not listed return an empty string, which is distinct
                            // from both "Unknown" and "NotReachable".
                            return "";
                    }
                }
            }
        }

        return "NotReachable";
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi; otherwise, or when WifiManager or
     * its connection info is missing, it returns an empty string. The value is passed on exactly
     * as getSSID returns it, which on Android may include surrounding double quotes.
     */
    public static String getWifiSsid() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) BaseApplication.INSTANCE.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm != null ? wm.getConnectionInfo() : null;
            return wifiInfo != null ? wifiInfo.getSSID() : "";
        }
        return "";
    }
}
