package cn.sylatec.keflex.adapter;

import android.content.DialogInterface;

import cn.sylatec.keflex.util.FileDownloader;

final class RedownloadClickListener implements android.content.DialogInterface.OnClickListener {
    private DownloadLongClickListener holder;

    RedownloadClickListener(DownloadLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The tag is rebuilt from the row position, so items must still hold that session. The
        // videos entry is always removed, while the file, downloader and path go only if a
        // downloader exists. buttons is left as is.
        String sessionId = holder.adapter.items.get(holder.position).getId() + "";
        String tag = holder.adapter.courseId + "_" + sessionId;
        DownloadListAdapter.videos.remove(tag);
        FileDownloader downloader = DownloadListAdapter.downloaders.get(tag);
        if (downloader != null) {
            downloader.markFinished();
            downloader.deleteFile();
            DownloadListAdapter.downloaders.remove(tag);
            DownloadListAdapter.paths.remove(tag);
        }

    }

}
