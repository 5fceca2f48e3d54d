/*
 * Turns a FileDownloader's status messages into UI changes on the handler's thread. A what of -2
 * or -1 ends a failed download, 1 a finished one, and 2 reports progress. Every ending case clears
 * the owner's downloading flag, and other what values are ignored. Progress is read from the
 * owner's file length, not from the message.
 */
package cn.sylatec.common.component;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.sylatec.common.R;
import cn.sylatec.sso.util.SsoUtils;

final class DownloadHandler extends Handler {
    private FileDownloader owner;
    
    DownloadHandler(FileDownloader task) {
        super();
        this.owner = task;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // A network failure always shows its toast; unlike -1 it does not check showToast.
        case -2:
            FileDownloader.cleanupFile(this.owner, this.owner.file);
            FileDownloader.setDownloading(this.owner, false);
            SsoUtils.showShortToast(this.owner.context, this.owner.context.getString(R.string.net_error));
            break;
        // An I/O failure shows its toast only when the owner's showToast is set.
        case -1:
            FileDownloader.cleanupFile(this.owner, this.owner.file);
            if (this.owner.showToast) {
                SsoUtils.showShortToast(this.owner.context, this.owner.context.getString(R.string.io_error));
            }
            FileDownloader.setDownloading(this.owner, false);
            break;
        case 1:
            if (this.owner.progressDialog != null) {
                this.owner.progressDialog.dismiss();
            }
            FileDownloader.setDownloading(this.owner, false);
            // In notification mode the content view is rebuilt with the file name and a done icon.
            // FLAG_AUTO_CANCEL lets a tap dismiss it, and updateNotification is then called.
            if (this.owner.mode.equals("notification")) {
                this.owner.notification.contentView = new RemoteViews(this.owner.context.getPackageName(), R.layout.download_progress_bar);
                this.owner.notification.contentView.setTextViewText(R.id.progress_text, this.owner.file.getName());
                this.owner.notification.icon = android.R.drawable.stat_sys_download_done;
                this.owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
                this.owner.updateNotification();
            }
            SsoUtils.showShortToast(this.owner.context, this.owner.context.getString(R.string.download_success));
            break;
        case 2:
            if (this.owner.mode.equals("dialog")) {
                this.owner.progressDialog.setProgress((int) this.owner.file.length());
            } else if (this.owner.mode.equals("notification")) {
                // The bar value is the file's current length in bytes, so maxProgress must be in
                // bytes as well.
                this.owner.notification.contentView.setProgressBar(R.id.progress_bar, this.owner.maxProgress, (int) this.owner.file.length(), false);
                this.owner.updateNotification();
            }
            break;
        }
    }
}
