package cn.sylatec.keflex.activity;

import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.UserInfo;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

/**
 * Login task that wraps the SSO library's LoginTask with a loading dialog. The dialog is shown
 * before the request runs and dismissed once the result has been delivered.
 */
final class LoginTask extends cn.sylatec.sso.v2.request.LoginTask {
    private LoginActivity activity;

    LoginTask(LoginActivity activity, SSOManager manager, ResultCallback callback, UserInfo userInfo) {
        super(manager, callback, userInfo);
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // super.onPreExecute runs first, then the loading dialog is shown over the activity's
        // fragment manager.
        LoadingDialogFragment.showLoading(activity.getString(2131427523), activity.getSupportFragmentManager());
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        // Routes through deliverResult, so the dialog is dismissed on this path.
        this.deliverResult(result);
    }

    @Override
    protected final void deliverResult(Boolean result) {
        // The parent delivers the result to the callback first; the dialog is dismissed
        // afterwards.
        super.deliverResult(result);
        LoadingDialogFragment.dismissLoading(activity.getSupportFragmentManager());
    }
}
