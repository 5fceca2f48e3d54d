/*
 * Wraps the library login request in a loading dialog shown through LoginFragment's fragment
 * manager. The dialog appears in onPreExecute with the logging-in text and is dismissed after the
 * parent's deliverResult hands the outcome to the callback.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.UserInfo;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

final class LoginTask extends cn.sylatec.sso.v2.request.LoginTask {
    private LoginFragment fragment;

    LoginTask(LoginFragment fragment, SSOManager manager, ResultCallback callback, UserInfo user) {
        super(manager, callback, user);
        this.fragment = fragment;
    }

    @Override
    protected final void deliverResult(Boolean result) {
        // The parent delivers first, so the callback runs before the dialog is dismissed.
        super.deliverResult(result);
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
        LoadingDialogFragment.showLoading(fragment.getString(R.string.isLogging), fragment.getFragmentManager());
    }
}
