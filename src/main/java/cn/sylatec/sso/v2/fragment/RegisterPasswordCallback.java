/*
 * Handles the result of the password request started from RegisterPasswordFragment. Errors show
 * the exception message as a short toast. On success it shows a long success toast, then pops the
 * activity to its first fragment when its open type is 0, or finishes it for any other open type.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;
import cn.sylatec.sso.v2.activity.BaseSSOActivity;

final class RegisterPasswordCallback implements ResultCallback {
    private RegisterPasswordFragment fragment;

    RegisterPasswordCallback(final RegisterPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(final SSOException e) {
        SsoUtils.showShortToast(fragment.getBaseActivity(), e.getMessage());
    }

    @Override
    public final void onSuccess(final JsonResult jsonResult) {
        SsoUtils.showLongToast(
                fragment.getBaseActivity(),
                fragment.getString(R.string.ssologin_register_password_success));
        
        // The activity is fetched once for the open-type check; it is finished whenever the open
        // type is anything other than 0.
        BaseSSOActivity activity = fragment.getBaseActivity();
        if (activity.getOpenType() == 0) {
            fragment.getBaseActivity().popToFirstFragment();
        } else {
            activity.finish();
        }
    }
}
