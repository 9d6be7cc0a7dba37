package cn.com.elrotor.mobile.wxhn.login;

import android.content.Context;
import android.util.Log;

import cn.com.elrotor.mobile.common.services.loginutil.ILoginService;

import com.google.auto.service.AutoService;

/**
 * Stand-in for the sign-in module (sign-in is not rebuilt here): it opens no user page and only
 * logs the request.
 */
@AutoService(ILoginService.class)
public class LoginService implements ILoginService {
    @Override
    public void openUserPage(Context context, String userId, boolean isSelf) {
        Log.i("LoginService", "sign-in is not part of this build; user page of " + userId + " not opened");
    }
}
