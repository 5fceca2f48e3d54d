/*
 * After an SMS code is accepted, opens RegisterPasswordFragment with the username and token from
 * the reply, replacing the verification screen. Errors show the exception's message as a toast.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;

final class VerifySmsCallback implements ResultCallback {

    private VerifySmsCodeFragment fragment;

    VerifySmsCallback(VerifySmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JsonResult result) {
        String token = result.getStringOrNull("token");
        String username = result.getStringOrNull("username");
        // Both values must be non-empty; a reply missing either one leaves the user on the
        // verification screen with no message.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(username)) {
            RegisterPasswordFragment passwordFragment = new RegisterPasswordFragment();
            Bundle args = new Bundle();
            args.putString("username", username);
            args.putString("token", token);
            passwordFragment.setArguments(args);

            // The pop removes the verification entry, so back from the password screen skips it.
            this.fragment.getBaseActivity().popBackStack();
            this.fragment.getBaseActivity().replaceFragment(passwordFragment, "ResetPasswordFragment");
        }
    }

    @Override
    public final void onError(SSOException e) {
        SsoUtils.showShortToast(fragment.getBaseActivity(), e.getMessage());
    }
}
