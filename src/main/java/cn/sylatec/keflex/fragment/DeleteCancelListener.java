/*
 * Negative button of the delete dialog. It does nothing itself, so the dialog just closes and the
 * selection stays as it was.
 */
package cn.sylatec.keflex.fragment;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    DeleteCancelListener(DownloadChoiceListener choiceListener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
