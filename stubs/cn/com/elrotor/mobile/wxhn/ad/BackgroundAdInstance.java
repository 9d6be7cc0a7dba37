package cn.com.elrotor.mobile.wxhn.ad;

/**
 * Stand-in for the ad SDK's start (ads are not rebuilt here): it only records that the ad start
 * ran, and shows no ad.
 */
public final class BackgroundAdInstance {
    private static boolean started;

    private BackgroundAdInstance() {
    }

    public static void a() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
