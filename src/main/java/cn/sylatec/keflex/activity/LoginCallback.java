package cn.sylatec.keflex.activity;

import android.widget.Toast;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;
import cn.sylatec.sso.v2.UserInfo;

/**
 * Result callback for a login request. On error it toasts the exception message. On success it
 * stores the credentials of the UserInfo given at construction and closes the login screen.
 */
final class LoginCallback implements ResultCallback {
    private LoginActivity activity;
    private UserInfo userInfo;

    LoginCallback(LoginActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public final void onError(SSOException exception) {
        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JsonResult result) {
        // The stored values come from the UserInfo given at construction, not from result.
        MyApplication.settings.saveAccount(this.userInfo.getUsername(), this.userInfo.getPassword()); //保存用户名密码信息到本地
        activity.finish();
    }
}
