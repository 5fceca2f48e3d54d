/*
 * Runs the email registration request and wraps it in a loading dialog. onPreExecute shows the
 * dialog with the registration-submitting text after the base setup. deliverResult lets the base
 * class notify the callback before it dismisses the dialog through the fragment's manager.
 */
package cn.sylatec.sso.v2.fragment;

import java.util.List;

import org.apache.http.NameValuePair;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.request.EmailRegisterTask;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

final class RegisterEmailTask extends EmailRegisterTask {
    /**
     * Supplies the dialog's message text and the fragment manager it is shown on and dismissed
     * from.
     */
    private RegisterEmailFragment fragment;

    RegisterEmailTask(final RegisterEmailFragment fragment,
            final List<NameValuePair> postData,
            final SSOManager ssoManager, final ResultCallback callback) {
        super(postData, ssoManager, callback);
        this.fragment = fragment;
    }

    @Override
    protected final void deliverResult(final Boolean isSuccess) {
        // Base delivery runs first, so the callback's field clearing, navigation and toast all
        // happen while the dialog is still up.
        super.deliverResult(isSuccess);
        LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
    }

    @Override
    protected final void onPostExecute(final Boolean result) {
        // The raw result is routed through deliverResult so the dismissal always follows.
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
