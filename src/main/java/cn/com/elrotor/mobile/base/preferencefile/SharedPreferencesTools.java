/*
 * Static helpers over two private preference files: a common file for app-wide boolean flags, and
 * the user info file that sign-in fills. Sign-in state is derived from the stored token and is not
 * kept separately.
 */
package cn.com.elrotor.mobile.base.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/**
 * 公共 SharedPreferences 读写。
 */
public final class SharedPreferencesTools {
    private static final String COMMON_DATA = "common_data";
    /**
     * What sign-in stores about the user (token, nickname, photo, ...).
     */
    private static final String USER_INFO = "user_info";

    private SharedPreferencesTools() {
    }

    private static SharedPreferences common() {
        return BaseApplication.INSTANCE.getSharedPreferences(COMMON_DATA, Context.MODE_PRIVATE);
    }

    /**
     * defaultValue must not be null, since it is unboxed for getBoolean.
     */
    public static boolean getCommonDataBoolean(String key, Boolean defaultValue) {
        return common().getBoolean(key, defaultValue);
    }

    public static void setCommonDataBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        common().edit().putBoolean(key, value).apply();
    }

    public static String getUserInfo(String key) {
        return BaseApplication.INSTANCE.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(key, null);
    }

    public static boolean isLogin() {
        // Signed in means a non-empty token; a missing key gives null, which TextUtils.isEmpty
        // treats as empty.
        return !TextUtils.isEmpty(getUserInfo("token"));
    }
}
