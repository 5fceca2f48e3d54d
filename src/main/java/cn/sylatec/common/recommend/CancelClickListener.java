/*
 * Handles the cancel button of the download dialog by doing nothing; the constructor ignores its
 * argument, and the alert dialog closes itself.
 */
package cn.sylatec.common.recommend;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(ItemClickListener itemClickListener) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
    }
}
