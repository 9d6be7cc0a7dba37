/*
 * Values the host application supplies to the network layer. KotlinBaseNetworkApi reads the UA
 * key, the version name and the appid from it to build request headers.
 */
package cn.com.elrotor.network.base;

import android.app.Application;

/**
 * What the Kotlin network layer needs from the app.
 */
public interface INetworkRequiredInfo {
    /**
     * UA key.
     */
    String getAppUaKey();

    /**
     * Version code as text.
     */
    String getAppVersionCode();

    Application getApplicationContext();

    /**
     * Whether this is a debug build.
     */
    boolean isDebug();

    /**
     * Appid.
     */
    String getAppId();

    /**
     * Version name.
     */
    String getAppVersionName();
}
