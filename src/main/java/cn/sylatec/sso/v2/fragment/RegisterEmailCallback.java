/*
 * Handles the outcome of the email registration request. An error is shown as a short toast. On
 * success the email, username and password fields are cleared, the activity pops to its first
 * fragment (open type 0) or finishes, and the response's "message" field is shown as a toast.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;
import cn.sylatec.sso.v2.activity.BaseSSOActivity;

final class RegisterEmailCallback implements ResultCallback {
    private RegisterEmailFragment fragment;

    /**
     * The activity captured when the request was started; navigation uses it rather than asking
     * the fragment again.
     */
    private BaseSSOActivity activity;

    RegisterEmailCallback(final RegisterEmailFragment fragment,
            final BaseSSOActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onError(final SSOException e) {
        SsoUtils.showShortToast(fragment.getBaseActivity(), e.getMessage());

    }

    @Override
    public final void onSuccess(final JsonResult jsonResult) {
        fragment.emailInput.setText("");
        fragment.usernameInput.setText("");
        fragment.passwordInput.setText("");

        if (activity.getOpenType() == 0) {
            activity.popToFirstFragment();
        } else {
            activity.finish();
        }
        SsoUtils.showShortToast(fragment.getBaseActivity(),
                jsonResult.getStringOrNull("message"));
    }
}
