/*
 * Three hooks that BaseApplication calls on each registered handler; which privacy hook runs
 * depends on which BaseApplication method the app calls.
 */
package cn.com.elrotor.mobile.base.autoservice.application;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/**
 * 应用初始化回调，实现类通过 AutoService 注册，由 BaseApplication 用 ServiceLoader 找到。
 */
public interface IApplicationInitHandler {
    void onApplicationInitWhetherPrivacyAgreedOrNot(BaseApplication application);

    void onApplicationInitWithPrivacyAgreed(BaseApplication application, boolean isHaveAgreePolicy);

    void onApplicationInitWithPrivacyDenied(BaseApplication application, boolean isHaveAgreePolicy);
}
