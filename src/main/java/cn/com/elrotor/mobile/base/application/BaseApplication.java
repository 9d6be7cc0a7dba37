/*
 * Extends the compose application with static fields that other code reads, and sends each of the
 * three start-up stages to every IApplicationInitHandler. Each stage loads the handlers again
 * through ServiceLoader, so every stage gets new handler instances and nothing kept in a handler
 * object carries over from one stage to the next.
 */
package cn.com.elrotor.mobile.base.application;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.autoservice.application.IApplicationInitHandler;

import java.util.ServiceLoader;

/**
 * Application base: holds the instance and the app's version fields, and runs every
 * IApplicationInitHandler registered through AutoService.
 */
public class BaseApplication extends ComposeBaseApplication {
    public static BaseApplication INSTANCE;
    public static int sAppVersionCode;
    public static String sAppVersionName;
    public static String sAppName;

    private boolean isDebug;
    private String applicationId;

    public void setIsDebug(boolean isDebug, String applicationId) {
        this.isDebug = isDebug;
        this.applicationId = applicationId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so ComposeBaseApplication.instance is already set by the time
        // INSTANCE is.
        INSTANCE = this;
    }

    public void handleApplicationInitWhetherPrivacyAgreedOrNot() {
        for (IApplicationInitHandler handler : handlers()) {
            handler.onApplicationInitWhetherPrivacyAgreedOrNot(this);
        }
    }

    public void handleApplicationInitWithPrivacyAgreed() {
        for (IApplicationInitHandler handler : handlers()) {
            // The agreed and denied stages pass fixed flags, true and false, that match the stage.
            handler.onApplicationInitWithPrivacyAgreed(this, true);
        }
    }

    public void handleApplicationInitWithPrivacyDenied() {
        for (IApplicationInitHandler handler : handlers()) {
            handler.onApplicationInitWithPrivacyDenied(this, false);
        }
    }

    private Iterable<IApplicationInitHandler> handlers() {
        return ServiceLoader.load(IApplicationInitHandler.class, getClassLoader());
    }
}
