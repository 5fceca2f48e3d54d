/*
 * Dialog button listener that stops a FileDownloader's download: it clears the downloading flag,
 * then passes the owner's file to cleanupFile.
 */
package cn.sylatec.common.component;

import android.content.DialogInterface;

final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    private FileDownloader owner;
    
    DownloadDialogClickListener(FileDownloader task) {
        this.owner = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FileDownloader.setDownloading(this.owner, false);
        FileDownloader.cleanupFile(this.owner, this.owner.file);
    }
}
