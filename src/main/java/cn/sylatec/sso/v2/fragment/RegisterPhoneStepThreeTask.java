/*
 * Runs the final phone registration request for step three and shows a loading dialog while it
 * runs. onPreExecute shows the dialog with the submitting text after the base setup. deliverResult
 * lets the base class call the callback first and then dismisses the dialog through the fragment's
 * manager.
 */
package cn.sylatec.sso.v2.fragment;

import java.util.List;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.request.PhoneRegisterVerifyTask;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

final class RegisterPhoneStepThreeTask extends PhoneRegisterVerifyTask {
    /**
     * Supplies the dialog's message text and the fragment manager it is shown on and dismissed
     * from.
     */
    private RegisterPhoneStepThreeFragment fragment;

    RegisterPhoneStepThreeTask(final RegisterPhoneStepThreeFragment fragment,
            final List postData, final SSOManager ssoManager,
            final ResultCallback callback) {
        super(postData, ssoManager, callback);
        this.fragment = fragment;
    }

    @Override
    protected final void deliverResult(final Boolean isSuccess) {
        super.deliverResult(isSuccess);
        LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
    }

    @Override
    protected final void onPostExecute(final Boolean result) {
        this.deliverResult(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialogFragment.showLoading(
                fragment.getString(R.string.ssologin_register_info_submiting),
                fragment.getFragmentManager());
    }
}
