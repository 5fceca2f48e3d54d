/*
 * Handles a tap on an episode's download button. Sessions of type 1 skip the login and purchase
 * checks; any other type needs a logged-in user and a bought course, or a login dialog or toast is
 * shown instead. The session is keyed by the tag courseId + "_" + sessionId, the same key used in
 * DownloadListAdapter's shared maps and queues. When the button's f() value equals COMPLETE, the
 * matching stored record is played. Otherwise the tap resumes, pauses or queues an existing
 * record, or, when there is none, fetches the session's details for UrlFetchCallback to build one.
 */
package cn.sylatec.keflex.adapter;

import android.view.View;
import android.widget.Toast;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.activity.BaseActivity;
import cn.sylatec.keflex.api.SessionApi;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.task.LoadDetailTask;
import cn.sylatec.keflex.util.AppUtils;
import cn.sylatec.keflex.util.FileDownloader;

import com.dd.CircularProgressButtonIcon;

final class DownloadClickListener implements View.OnClickListener {
    private DownloadListAdapter adapter;
    /**
     * The session type from Session.getType, passed in by DownloadListAdapter.getView; 1 lets the
     * tap through without login or purchase.
     */
    private int                          state;
    private int                          position;

    DownloadClickListener(DownloadListAdapter adapter, int state, int position) {
        this.adapter = adapter;
        this.state = state;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (state == 1 || MyApplication.ssoManager.isLoggedIn()) {
            if (state == 1 || adapter.info.isBuy) {
                CircularProgressButtonIcon button = (CircularProgressButtonIcon) v;
                int progress = button.e();
                String sessionId = adapter.items.get(position).getId() + "";
                // For example, course 12 and session 7 give the tag "12_7".
                String tag = adapter.courseId + "_" + sessionId;
                if (button.f() == com.dd.i.COMPLETE) {
                    Toast.makeText(adapter.context, "开始播放", Toast.LENGTH_LONG).show();
                    boolean recordFound = false;
                    // Every record in downloadQueue with this tag starts the player, with its
                    // localPath passed as both path arguments.
                    for (DownloadRecord record : DownloadListAdapter.downloadQueue) {
                        if (record.uniqueId.equals(tag)) {
                            AppUtils.startVideoPlayer((BaseActivity) adapter.context, record.localPath, record.localPath,
                                    adapter.courseId + "", record.sessionId, tag, record.title, 0, adapter.info);
                            recordFound = true;
                        }
                    }
                    // No stored record exists for this tag, so the database task and this tag's
                    // shared entries are dropped and the next tap starts over.
                    if (!recordFound) {
                        Toast.makeText(adapter.context, "出现错误，请重新下载", Toast.LENGTH_LONG).show();
                        DbManager.getInstance(adapter.context).deleteDownloadTask(tag);
                        DownloadListAdapter.buttons.remove(tag);
                        DownloadListAdapter.videos.remove(tag);
                        button.d();
                        return;
                    }

                } else {
                    DownloadRecord record = DownloadListAdapter.videos.get(tag);
                    if (record != null) {
                        // A paused downloader resumes through startTask in state 2. In every other case,
                        // including no downloader, the state becomes 3 and the task pauses.
                        if (record.state == 2 || record.state == 3) {
                            FileDownloader downloader = DownloadListAdapter.downloaders.get(tag);
                            if (downloader != null && downloader.isFinished()) {
                                Toast.makeText(adapter.context, "继续下载", Toast.LENGTH_LONG).show();
                                record.state = 2;
                                adapter.startTask(record, button);

                            } else {
                                Toast.makeText(adapter.context, "暂停下载", Toast.LENGTH_LONG).show();
                                record.state = 3;
                                adapter.onStateChanged(record);
                            }
                        } else {
                            // For any other state, such as 1, the record goes through
                            // startDownload, which starts it only if no record is in state 2.
                            adapter.startDownload(record.uniqueId);
                        }

                    } else {
                        // The button is registered first so the later download steps can find it
                        // by tag; the fetch reports to adapter.callback, a UrlFetchCallback.
                        DownloadListAdapter.buttons.put(tag, button);
                        LoadDetailTask task = new LoadDetailTask(adapter.callback, new SessionApi(
                                adapter.context));
                        String[] params = new String[] {
                                String.valueOf(adapter.courseId), sessionId
                        };
                        task.execute(params);
                    }
                }

            } else {
                Toast.makeText(adapter.context, "需要购买后才能观看此课程", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            AppUtils.showLoginDialog(adapter.context);
        }
    }

}
