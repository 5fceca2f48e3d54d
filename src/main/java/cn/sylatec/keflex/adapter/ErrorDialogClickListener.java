/*
 * Handles the positive button of the dialog UrlFetchCallback shows for an empty download URL. It
 * only shows a long toast and ignores which dialog and button fired.
 */
package cn.sylatec.keflex.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    private UrlFetchCallback parent;

    ErrorDialogClickListener(UrlFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(parent.adapter.context, "链接有误,执行购买操作", Toast.LENGTH_LONG).show();
    }
}
