/*
 * Positive button of the link prompt shown by LearnedFragment.syncOrLoad; it starts LoadDataTask,
 * whose Boolean result goes to the fragment's clearCallback.
 */
package cn.sylatec.keflex.fragment;

import android.content.DialogInterface;

import cn.sylatec.keflex.task.LoadDataTask;

 final class ClearConfirmListener implements DialogInterface.OnClickListener {
    private LearnedFragment fragment;

    ClearConfirmListener(LearnedFragment learnedFragment) {
        fragment = learnedFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new LoadDataTask(fragment.clearCallback, LearnedFragment.appContext).execute(new String[0]);
    }
}
