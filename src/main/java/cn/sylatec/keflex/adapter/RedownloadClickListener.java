/*
 * Runs when the redownload dialog from DownloadLongClickListener is confirmed. It stops the
 * session's download and removes it from the shared maps and the download queue. It also deletes
 * the local files and database entries, then resets the button through d().
 */
package cn.sylatec.keflex.adapter;

import android.content.DialogInterface;

import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.util.FileDownloader;

import com.dd.CircularProgressButtonIcon;

import java.io.File;
import java.util.Iterator;

final class RedownloadClickListener implements android.content.DialogInterface.OnClickListener {
    private DownloadLongClickListener parent;
    private CircularProgressButtonIcon button;

    RedownloadClickListener(DownloadLongClickListener parent, CircularProgressButtonIcon button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The tag is rebuilt from the row position, so items must still hold that session. The
        // download stops and its file, records and rows go, so the next tap starts it anew.
        String sessionId = parent.adapter.items.get(parent.position).getId() + "";
        String tag = parent.adapter.courseId + "_" + sessionId;
        // startAll no longer visits this tag once it is gone from videos.
        DownloadListAdapter.videos.remove(tag);
        FileDownloader downloader = DownloadListAdapter.downloaders.get(tag);
        if (downloader != null) {
            downloader.markFinished();
            downloader.deleteFile();
            DownloadListAdapter.downloaders.remove(tag);
            // The path entry is dropped only here, when a downloader existed, so a tag with no
            // downloader keeps its paths entry.
            DownloadListAdapter.paths.remove(tag);
        }
        // Iterator.remove deletes matches while looping; removing through the list itself would
        // throw ConcurrentModificationException on the next step.
        for (Iterator<DownloadRecord> records = DownloadListAdapter.downloadQueue.iterator(); records.hasNext(); ) {
            DownloadRecord record = records.next();
            if (record.uniqueId.equals(tag)) {
                new File(record.localPath).delete();
                records.remove();
            }
        }
        DbManager db = DbManager.getInstance(parent.adapter.context);
        db.deleteDownloadTask(tag);
        db.deleteDownloadedItem(tag);
        DownloadListAdapter.buttons.remove(tag);
        button.d();
    }

}
