/*
 * Runs the library get-password request for LostPasswordFragment. A loading dialog with the
 * retrieving-password text is shown before the request starts and dismissed after the parent hands
 * the result to LostPasswordCallback.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

final class LostPasswordTask extends cn.sylatec.sso.v2.request.GetPasswordTask {

    private LostPasswordFragment fragment;

    LostPasswordTask(LostPasswordFragment fragment, String account, SSOManager manager, ResultCallback callback) {
        super(account, manager, callback);
        this.fragment = fragment;
    }

    @Override
    protected final void deliverResult(Boolean result) {
        // Delivery comes first, so a callback that swaps screens does so while the dialog is still
        // showing; the dialog is dismissed right after.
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
        LoadingDialogFragment.showLoading(fragment.getString(R.string.isGetPwd), fragment.getFragmentManager());
    }
}
