/*
 * Handles the login result for LoginFragment: success closes the SSO activity through
 * finishWithResult, and failure shows a short toast chosen by error code.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;

final class LoginCallback implements ResultCallback {

    private LoginFragment fragment;

    LoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JsonResult result) {
        fragment.getBaseActivity().finishWithResult(1);
    }

    @Override
    public final void onError(SSOException e) {
        // Code 1 shows the account-not-exist text and code 2 the wrong-password text from
        // resources; any other code shows the exception's own message.
        switch (e.getErrorCode()) {
            case 1:
                SsoUtils.showShortToast(fragment.getBaseActivity(), fragment.getString(R.string.err_account_not_exist));
                break;
            case 2:
                SsoUtils.showShortToast(fragment.getBaseActivity(), fragment.getString(R.string.err_wrong_passwd));
                break;
            default:
                SsoUtils.showShortToast(fragment.getBaseActivity(), e.getMessage());
                break;
        }
    }
}
