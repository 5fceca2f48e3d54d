/*
 * Receives the result of the video-detail fetch started by a download-button tap. A non-null
 * result becomes a state-1 DownloadRecord in DownloadListAdapter's shared videos map when the SD
 * card is mounted, isDownloadAllowed passes and the URL is non-empty. The record is saved to the
 * database before startDownload tries to start it. Otherwise a warning toast or a buy dialog is
 * shown.
 */
package cn.sylatec.keflex.adapter;

import android.app.AlertDialog;
import android.widget.Toast;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.entity.VideoInfo;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.CommonUtils;

final class UrlFetchCallback implements LoadCallback {

    final DownloadListAdapter adapter;

    UrlFetchCallback(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
        Toast.makeText(adapter.context, "正在获取下载地址", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish(Object data) {
        // A null result does nothing and shows no message.
        if (null != data) {
            // The result must be a VideoInfo, or this cast throws.
            VideoInfo info = (VideoInfo) data;
            if (CommonUtils.isSdCardMounted()) {
                if (CommonUtils.isDownloadAllowed(adapter.context.getString(R.string.data_network))) {
                    if (!info.url.equals("")) {
                        DownloadRecord record = new DownloadRecord();
                        record.sessionId = info.name;
                        // The name serves as the session id: course 12 and name "7" give "12_7".
                        // This matches the button's tag only if the name equals the session id
                        // string.
                        record.uniqueId = adapter.courseId + "_" + info.name;
                        record.courseId = adapter.courseId;
                        record.title = info.title;
                        record.completedSize = 0;
                        record.totalSize = 0;
                        record.downloadUrl = info.url;
                        record.md5 = info.md5;
                        record.state = 1;
                        record.summary = info.summary;
                        // Either way, the record is added only when its tag is absent, so an
                        // existing record and its state are kept and startDownload acts on that
                        // one.
                        if (DownloadListAdapter.videos.size() == 0) {
                            DownloadListAdapter.videos.put(record.uniqueId, record);
                        } else if (!DownloadListAdapter.videos.containsKey(record.uniqueId)) {
                            DownloadListAdapter.videos.put(record.uniqueId, record);
                        }
                        DbManager.getInstance(adapter.context).saveDownloadItem(info, "" + adapter.courseId);
                        // Starts only if the kept record is in state 1 and no record is in state
                        // 2.
                        adapter.startDownload(record.uniqueId);

                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
                        dialog.setTitle(adapter.context.getString(R.string.dialog_title));
                        dialog.setMessage(adapter.context.getString(R.string.dialog_msg_empty_txt));
                        dialog.setPositiveButton(adapter.context.getString(R.string.buy_btn_word),
                                new ErrorDialogClickListener(this));
                        dialog.show();
                    }
                } else {
                    Toast.makeText(adapter.context,
                            adapter.context.getString(R.string.data_network_warning), Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.no_net_warning),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
