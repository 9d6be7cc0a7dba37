package cn.com.elrotor.network.base;

import android.app.Application;

/**
 * What the Kotlin network layer needs from the app.
 */
public interface INetworkRequiredInfo {
    /**
     * UA key.
     */
    String a();

    /**
     * Version code as text.
     */
    String b();

    Application c();

    /**
     * Whether requests are logged.
     */
    boolean d();

    /**
     * Appid.
     */
    String e();

    /**
     * Version name.
     */
    String f();
}
