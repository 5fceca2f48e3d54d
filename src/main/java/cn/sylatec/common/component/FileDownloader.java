/*
 * Copies one URL's body into dir/fileName on the calling thread and posts status codes to
 * DownloadHandler: 2 after every chunk written and 1 when the copy completes. In "dialog" mode the
 * constructor shows a horizontal ProgressDialog with a cancel button. In "notification" mode
 * download posts a notification naming the file. The volatile downloading flag, cleared through
 * setDownloading, stops the copy loop from another thread.
 */
package cn.sylatec.common.component;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.RemoteViews;

import cn.sylatec.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file, showing its progress in a dialog (mode "dialog") or in a
 * notification (mode "notification"). Build it on the UI thread; download runs on a worker thread and
 * reports through DownloadHandler.
 */
public final class FileDownloader {
    File file;
    Context context;
    boolean showToast = true;
    ProgressDialog progressDialog;
    String mode;
    Notification notification;
    int maxProgress;
    private volatile boolean downloading;
    private final Handler handler = new DownloadHandler(this);

    public FileDownloader(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        // A null mode throws here; a mode other than the two names gets neither a dialog nor a
        // notification.
        if (mode.equals("dialog")) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(R.string.download_progress_title);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                    new DownloadDialogClickListener(this));
            progressDialog.show();
        }
    }

    static void setDownloading(FileDownloader downloader, boolean downloading) {
        downloader.downloading = downloading;
    }

    /**
     * Deletes the given file when it exists; a null file is allowed.
     */
    static void cleanupFile(FileDownloader downloader, File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * The notification id is mode.hashCode(), so downloaders in notification mode share one
     * notification, and a new download replaces the shown one.
     */
    final void updateNotification() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(mode.hashCode(), notification);
    }

    /**
     * Blocks until the file is complete (true), or the download failed or was stopped (false). A
     * server that can't be reached posts -2, a transfer that fails -1.
     */
    public boolean download(String url, String dir, String fileName) {
        file = new File(dir, fileName);
        // Set to true on every call, so a stop issued before download starts is overwritten.
        downloading = true;
        if (mode.equals("notification")) {
            notification = new Notification();
            notification.icon = android.R.drawable.stat_sys_download;
            notification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_progress_bar);
            notification.contentView.setTextViewText(R.id.progress_text, fileName);
            updateNotification();
        }
        InputStream in;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect wait is bounded, at 10 s; no read timeout is set.
            connection.setConnectTimeout(10000);
            in = connection.getInputStream();
            // getContentLength gives -1 when the server sends no length, and the dialog's maximum
            // then becomes -1.
            maxProgress = connection.getContentLength();
        } catch (IOException e) {
            handler.sendEmptyMessage(-2);
            return false;
        }
        if (progressDialog != null) {
            progressDialog.setMax(maxProgress);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                // The flag is tested before each read, so a stop ends the loop after at most one
                // more 8192-byte chunk; message 2 is sent once per chunk, whatever its size.
                for (int count; downloading && (count = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, count);
                    handler.sendEmptyMessage(2);
                }
            } finally {
                // Both streams are closed even when a read or write fails; the partly written file
                // stays on disk, and cleanupFile can remove it.
                out.close();
                in.close();
            }
        } catch (IOException e) {
            handler.sendEmptyMessage(-1);
            return false;
        }
        // A stopped copy returns here without message 1, leaving the partial file in place.
        if (!downloading) {
            return false;
        }
        handler.sendEmptyMessage(1);
        return true;
    }
}
