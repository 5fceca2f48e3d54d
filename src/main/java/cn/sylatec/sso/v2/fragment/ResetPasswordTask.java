/*
 * Runs the library reset-password request for RegisterPasswordFragment with a username, token and
 * new password. A loading dialog with the generic loading text covers the request.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

final class ResetPasswordTask extends cn.sylatec.sso.v2.request.ResetPasswordTask {
    private RegisterPasswordFragment fragment;

    ResetPasswordTask(RegisterPasswordFragment fragment, String username, String token, String password, SSOManager manager, ResultCallback callback) {
        super(username, token, password, manager, callback);
        this.fragment = fragment;
    }

    @Override
    protected final void deliverResult(Boolean result) {
        super.deliverResult(result);
        // Dismissal follows the parent's delivery, so the callback has already run; the dialog is
        // found through the fragment's current fragment manager.
        LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        // Sends the result through deliverResult so the dialog is dismissed.
        deliverResult(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialogFragment.showLoading(fragment.getString(R.string.isLoading), fragment.getFragmentManager());
    }
}
