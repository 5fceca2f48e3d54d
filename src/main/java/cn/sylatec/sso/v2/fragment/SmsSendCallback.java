/*
 * Handles the result of a resend from the SMS step. An error only shows the exception message and
 * leaves the resend button enabled. Success restarts the countdown, which disables the button
 * again, and then shows a short confirmation toast.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;

final class SmsSendCallback implements ResultCallback {
    private RegisterPhoneStepTwoFragment fragment;

    SmsSendCallback(final RegisterPhoneStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(final SSOException e) {
        SsoUtils.showShortToast(fragment.getBaseActivity(), e.getMessage());
    }

    @Override
    public final void onSuccess(final JsonResult jsonResult) {
        fragment.startCountdown();
        SsoUtils.showShortToast(fragment.getBaseActivity(),
                fragment.getString(R.string.ssologin_register_sms_success));
    }
}
