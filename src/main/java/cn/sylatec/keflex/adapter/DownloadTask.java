package cn.sylatec.keflex.adapter;

import android.os.AsyncTask;

import cn.sylatec.keflex.entity.Progress;
import cn.sylatec.keflex.util.FileDownloader;

import com.dd.CircularProgressButtonIcon;

/**
 * Background task that starts one lesson download. doInBackground reuses or creates a
 * FileDownloader for the lesson key in the adapter's static downloaders map, and prepares it
 * unless it is already running. onPostExecute, on the UI thread, reports the prepared progress to
 * the adapter and starts the download.
 */
final class DownloadTask extends AsyncTask<String, Integer, Progress> {
    private DownloadListAdapter manager;
    private FileDownloader downloader = null;
    private String lessonKey = null;
    private CircularProgressButtonIcon progressButton;

    public DownloadTask(DownloadListAdapter manager, CircularProgressButtonIcon progressButton) {
        this.manager = manager;
        this.progressButton = progressButton;
    }

    @Override
    protected final Progress doInBackground(String... params) {
        // params must hold url, path, thread count and lesson key, in that order; a non-numeric
        // thread count makes parseInt throw.
        String url = params[0];
        String path = params[1];
        int threadCount = Integer.parseInt(params[2]);
        lessonKey = params[3];
        // 从缓存的下载器列表中查询下载器
        downloader = DownloadListAdapter.downloaders.get(lessonKey);
        if (downloader == null) {
            //生成下载器
            downloader = new FileDownloader(url, path, lessonKey, threadCount, manager.context, manager.handler);
            // The new downloader is registered under its key, so DownloadHandler and later tasks
            // find the same instance.
            DownloadListAdapter.downloaders.put(lessonKey, downloader);
        } else {
            // A cached downloader is pointed at this adapter's handler, so its messages reach the
            // current list.
            downloader.setHandler(manager.handler);
        }
        // A downloader that is already running yields null, so onPostExecute neither reports nor
        // starts it a second time.
        return downloader.isDownloading() ? null : downloader.prepare();
    }

    @Override
    protected final void onPostExecute(Progress result) {
        // Only a prepared, non-null Progress leads to the adapter update and the start.
        if (result != null) {
            manager.onDownloadProgress(result, lessonKey, progressButton);
            downloader.start();
        }
    }
}
