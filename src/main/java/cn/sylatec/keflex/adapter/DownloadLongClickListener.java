/*
 * A long press on a download button whose e() value is above zero asks for confirmation. On
 * confirm, RedownloadClickListener wipes and resets that session's download.
 */
package cn.sylatec.keflex.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.sylatec.keflex.R;

import com.dd.CircularProgressButtonIcon;

final class DownloadLongClickListener implements View.OnLongClickListener {

    /**
     * RedownloadClickListener reads these to rebuild the session's tag.
     */
    final DownloadListAdapter adapter;
    final int position;

    DownloadLongClickListener(DownloadListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        CircularProgressButtonIcon button = (CircularProgressButtonIcon) v;
        if (button.e() > 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
            dialog.setTitle(adapter.context.getString(R.string.dialog_title));
            dialog.setMessage("初始化下载控件,重新下载");
            dialog.setPositiveButton(adapter.context.getString(R.string.confirm_btn_word),
                    new RedownloadClickListener(this, button));
            dialog.show();
        }
        // Returns false, so the long click is not reported as consumed.
        return false;
    }

}
