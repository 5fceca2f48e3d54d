/*
 * Finishes the step that links records learned while signed out to the user. A progress dialog
 * shows while the task runs. A true result shows link_success and starts LoadCountTask with the
 * fragment's loadCallback, so the learned list is read again.
 */
package cn.sylatec.keflex.fragment;

import android.widget.Toast;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.task.LoadCountTask;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

 final class ClearCallback implements LoadCallback {
    private LearnedFragment fragment;

    ClearCallback(LearnedFragment learnedFragment) {
        fragment = learnedFragment;
    }

    @Override
    public final void onStart() {
        // If a dialog is already up it is reused, so two tasks never stack two dialogs.
        if (fragment.progressDialog == null) {
            fragment.progressDialog = SsoUtils.showProgressDialog(fragment.getActivity());
        }
    }

    @Override
    public final void onFinish(Object result) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        // A null or false result shows nothing and starts no reload.
        if (result != null) {
            Boolean linked = (Boolean) result;

            if (linked.booleanValue()) {
                Toast.makeText(LearnedFragment.appContext, LearnedFragment.appContext.getString(R.string.link_success), Toast.LENGTH_LONG).show();
                new LoadCountTask(fragment.loadCallback, LearnedFragment.appContext).execute(new String[0]);
            }
        }
    }
}
