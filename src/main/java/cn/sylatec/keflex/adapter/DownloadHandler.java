package cn.sylatec.keflex.adapter;

import android.os.Handler;
import android.os.Message;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.util.FileDownloader;
import cn.sylatec.sso.util.SsoUtils;

import com.dd.CircularProgressButtonIcon;

/**
 * Runs on the thread that owns its looper and handles download messages for DownloadListAdapter.
 * It reads and clears the adapter's static maps buttons, downloaders, videos and paths, all keyed
 * by lesson key. what 1 carries progress in arg1 for the key in obj, what 2 shows a toast, and
 * what 3 sets the record for obj to state 1 and reports it to the adapter.
 */
final class DownloadHandler extends Handler {
    private DownloadListAdapter manager;

    DownloadHandler(DownloadListAdapter manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        // Progress updates are ignored when no button is registered for the key, for example after
        // the row's button was removed.
        if (message.what == 1) {
            String key = (String) message.obj;
            int progress = message.arg1;
            CircularProgressButtonIcon button = DownloadListAdapter.buttons.get(key);
            if (button != null) {
                // The completion branch below runs once e() reaches or passes g().
                button.a(progress);
                //如果下载完成
                if (button.e() >= button.g()) {
                    //移除button
                    button.c();
                    // The button entry is removed first, so later messages for this key skip the
                    // completion branch.
                    DownloadListAdapter.buttons.remove(key);
                    //更新下载记录
                    FileDownloader downloader = DownloadListAdapter.downloaders.get(key);
                    if (downloader != null) {
                        downloader.removeRecord(key);
                        downloader.reset();
                        //下载完成回调
                        downloader.finishDownload();
                        //更新数据库
                        DownloadRecord downloadRecord = DownloadListAdapter.videos.get(key);
                        if (downloadRecord != null) {
                            // g() is stored as totalSize and e() as completedSize.
                            downloadRecord.totalSize = button.g();
                            downloadRecord.completedSize = button.e();
                            //检验MD5
                            String md5 = downloader.computeMd5().toLowerCase();
                            if (!md5.isEmpty() && md5.equals(downloadRecord.md5.toLowerCase())) {
                                // On a match, the record gets the path from paths, is saved to the
                                // database as downloaded, and is added to downloadQueue.
                                downloadRecord.localPath = DownloadListAdapter.paths.get(key);
                                DbManager.getInstance(MyApplication.appContext).saveDownloadedItem(downloadRecord, DownloadListAdapter.paths.get(key));
                                DownloadListAdapter.downloadQueue.add(downloadRecord);
                            } else {
                                downloader.deleteFile();
                                SsoUtils.showShortToast(manager.context, "下载过程中数据丢失，需重新下载");
                            }
                        }
                        // The entries for this key are cleared whether or not the check passed, so
                        // a new download of the lesson builds a fresh FileDownloader.
                        DownloadListAdapter.videos.remove(key);
                        DownloadListAdapter.downloaders.remove(key);
                        DownloadListAdapter.paths.remove(key);
                    }
                    //开始下一个任务
                    manager.startAll();
                }
            }
        } else if (message.what == 2) {
            SsoUtils.showShortToast(manager.context, "");
        } else if (message.what == 3) {
            String key = (String) message.obj;
            // what 3 requires a record in videos for the key, or the state assignment fails.
            DownloadRecord downloadRecord = DownloadListAdapter.videos.get(key);
            downloadRecord.state = 1;
            manager.onStateChanged(downloadRecord);
        }
    }
}
