/*
 * Counts started activities through the application's lifecycle callbacks so the app can tell
 * whether it is in the foreground, and holds the activity names passed in at start. The singleton
 * must go through init before counting begins. Only the start and stop callbacks change the count;
 * the others are empty.
 */
package cn.com.elrotor.mobile.base.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tracks whether any activity of the app is started, and keeps the activities on which the floating
 * button is hidden.
 */
public class ForegroundManager implements Application.ActivityLifecycleCallbacks {
    private static final ForegroundManager INSTANCE = new ForegroundManager();

    private int startedCount;
    /**
     * Empty until init, so getHideFABActivityList never returns null. After init it is a
     * fixed-size list view over the caller's array.
     */
    private List<String> hideFABActivityList = Collections.emptyList();

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String[] hideFABActivityList) {
        this.hideFABActivityList = Arrays.asList(hideFABActivityList);
        startedCount = 0;
        // Unregistering first keeps a second init from registering the same callbacks twice, which
        // would count every start two times.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public List<String> getHideFABActivityList() {
        return hideFABActivityList;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop without a matching start, such as one whose start came before
        // init reset the count, cannot make the count negative.
        startedCount = Math.max(0, startedCount - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
