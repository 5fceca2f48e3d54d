/*
 * Receives the result of the phone number check started from the first phone registration step. An
 * error shows the exception's message as a short toast. On success it builds the second step for
 * the same phone number, pops the current back stack entry and then adds the new fragment under a
 * fixed tag.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;

final class PhoneCheckCallback implements ResultCallback {
    private RegisterPhoneStepOneFragment fragment;

    private String phone;

    PhoneCheckCallback(final RegisterPhoneStepOneFragment fragment,
            final String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public final void onError(final SSOException e) {
        SsoUtils.showShortToast(fragment.getBaseActivity(), e.getMessage());
    }

    @Override
    public final void onSuccess(final JsonResult jsonResult) {
        BaseFragment registerPhoneFragment = RegisterPhoneStepTwoFragment
                .newInstance(phone);
        // The pop runs before the add, so the step-one entry is removed before step two is placed.
        fragment.getBaseActivity().popBackStack();
        fragment.getBaseActivity().addFragment(registerPhoneFragment,
                "RegisterPhoneStepTwoFragment");
    }
}
