/*
 * Downloads one URL on a background thread into the SD card path under a given file name. It
 * offers to install the file if the downloader reports success. The result must be a Boolean. A
 * failed download ends silently. A success whose file cannot then be found shows a "Download
 * Error" toast.
 */
package cn.sylatec.common.recommend;

import android.os.AsyncTask;

import java.io.File;

import cn.sylatec.common.component.FileDownloader;
import cn.sylatec.sso.util.SsoUtils;

final class DownloadTask extends AsyncTask {
    private FileDownloader downloader;
    private RecommendListActivity activity;
    private String fileName;

    public DownloadTask(RecommendListActivity activity, FileDownloader downloader, String fileName) {
        this.activity = activity;
        this.downloader = downloader;
        this.fileName = fileName;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute receives a String[] as its whole varargs array, so it arrives here unchanged and
        // index 0 is the URL.
        String url = ((String[]) params)[0];
        return downloader.download(url, SsoUtils.getSdCardPath(), fileName);
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean dataResult = (Boolean) result;
        super.onPostExecute(dataResult);

        if (dataResult) {
            // Checks the same SD card path the download was written to before handing the file to
            // the installer.
            if (RecommendListActivity.isApkDownloaded(activity, fileName)) {
                File file = new File(SsoUtils.getSdCardPath() + File.separator + fileName);
                RecommendListActivity.installApk(activity, file);
            } else {
                SsoUtils.showShortToast(activity, "Download Error");
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
