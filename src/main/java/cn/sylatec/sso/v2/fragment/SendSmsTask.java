/*
 * Repeats the phone registration request for the second step's number and shows a loading dialog
 * while it runs. onPreExecute shows the dialog with the submitting text after the base setup.
 * deliverResult lets the base class call the callback before it dismisses the dialog through the
 * fragment's manager.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.request.PhoneRegisterTask;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

final class SendSmsTask extends PhoneRegisterTask {
    /**
     * Supplies the dialog's message text and the fragment manager it is shown on and dismissed
     * from.
     */
    private RegisterPhoneStepTwoFragment fragment;

    SendSmsTask(final RegisterPhoneStepTwoFragment fragment,
            final String phone, final SSOManager ssoManager,
            final ResultCallback callback) {
        super(phone, ssoManager, callback);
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
                fragment.getString(R.string.ssologin_request_info_submiting),
                fragment.getFragmentManager());
    }
}
