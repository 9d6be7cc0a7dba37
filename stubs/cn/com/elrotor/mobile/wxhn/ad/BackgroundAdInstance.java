package cn.com.elrotor.mobile.wxhn.ad;

/**
 * Stand-in for the ad SDK's start (ads are not rebuilt here): the start does nothing and no ad is
 * shown.
 */
public final class BackgroundAdInstance {
    private BackgroundAdInstance() {
    }

    public static void init() {
    }
}
