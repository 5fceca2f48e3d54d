/*
 * Reports the outcome of the final phone registration request. Errors show the exception message
 * as a short toast. On success it shows a short success toast, then either pops the activity to
 * its first fragment when its open type is 0 or finishes it, which ends the phone flow.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;
import cn.sylatec.sso.v2.activity.BaseSSOActivity;

final class RegisterPhoneStepThreeCallback implements ResultCallback {
    private RegisterPhoneStepThreeFragment fragment;

    RegisterPhoneStepThreeCallback(
            final RegisterPhoneStepThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(final SSOException e) {
        SsoUtils.showShortToast(fragment.getBaseActivity(), e.getMessage());
    }

    @Override
    public final void onSuccess(final JsonResult jsonResult) {
        SsoUtils.showShortToast(fragment.getBaseActivity(),
                fragment.getString(R.string.ssologin_register_info_success));
        BaseSSOActivity activity = fragment.getBaseActivity();
        if (activity.getOpenType() == 0) {
            fragment.getBaseActivity().popToFirstFragment();
        } else {
            activity.finish();
        }
    }
}
