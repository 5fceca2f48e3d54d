/*
 * Dialog button listener that does nothing, used for the login prompt's cancel button.
 */
package cn.sylatec.keflex.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
	public final void onClick(DialogInterface pDialog, int pWhich) {
        // Do nothing
    }
}
