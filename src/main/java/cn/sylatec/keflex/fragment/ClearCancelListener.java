/*
 * Negative button of the link prompt; clicking only closes the dialog and starts no task.
 */
package cn.sylatec.keflex.fragment;

import android.content.DialogInterface;

 final class ClearCancelListener implements DialogInterface.OnClickListener {
    ClearCancelListener(LearnedFragment learnedFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
