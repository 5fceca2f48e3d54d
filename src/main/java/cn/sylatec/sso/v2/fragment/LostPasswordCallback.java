/*
 * Routes the outcome of a lost-password request from LostPasswordFragment. An email in the reply
 * leads to a CheckEmailFragment given that address; otherwise a phone leads to
 * VerifySmsCodeFragment with the username and phone. Errors show the exception's message as a
 * toast.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;

final class LostPasswordCallback implements ResultCallback {

    private LostPasswordFragment fragment;

    LostPasswordCallback(LostPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JsonResult result) {
        String email = result.getStringOrNull("email");
        String phone = result.getStringOrNull("phone");
        // Email wins when both fields are present. When neither is present nothing happens, and
        // the user stays on the lost-password screen.
        if (email != null) {
            CheckEmailFragment checkEmailFragment = new CheckEmailFragment();
            Bundle args = new Bundle();
            args.putString("mUserEmail", email);
            checkEmailFragment.setArguments(args);

            // Popping first removes the lost-password entry, so back from the next screen returns
            // to the screen below it rather than to the lost-password form.
            fragment.getBaseActivity().popBackStack();
            fragment.getBaseActivity().replaceFragment(checkEmailFragment, "NotifyFragment");
        } else if (phone != null) {
            String username = result.getStringOrNull("username");
            Bundle args = new Bundle();
            args.putString("username", username);
            args.putString("phone", phone);
            VerifySmsCodeFragment verifySmsCodeFragment = VerifySmsCodeFragment.newInstance(args);

            fragment.getBaseActivity().popBackStack();
            fragment.getBaseActivity().replaceFragment(verifySmsCodeFragment, "VerifySmsCodeFragment");
        }
    }

    @Override
    public final void onError(SSOException e) {
        SsoUtils.showShortToast(fragment.getBaseActivity(), e.getMessage());
    }
}
