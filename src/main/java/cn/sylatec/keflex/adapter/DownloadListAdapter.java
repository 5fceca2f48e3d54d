/*
 * Lists a course's sessions, each row with a title, an optional subtitle and a circular progress
 * button that drives that session's download. Download state lives in static maps and lists keyed
 * by the tag courseId + "_" + sessionId, so every adapter instance and the listener and callback
 * classes beside it share it. A record enters videos and goes through startDownload, which moves
 * it to state 2 via onStateChanged and startTask. States 1 and 3 pause the tag's downloader, and
 * startDownload allows only one record in state 2 at a time.
 */
package cn.sylatec.keflex.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.CourseDetail;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.entity.Progress;
import cn.sylatec.keflex.entity.Session;
import cn.sylatec.keflex.util.FileDownloader;
import cn.sylatec.sso.task.LoadCallback;

import com.dd.CircularProgressButtonIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadListAdapter extends BaseAdapter {
    public Context                             context;
    public List<Session>                       items;
    /**
     * Each map is keyed by tag. downloaders is read to pause a tag's downloader, buttons holds the
     * button last registered for a tag, videos holds each known record with its state, and paths
     * holds the first destination startTask chose.
     */
    static Map<String, FileDownloader>         downloaders       = new HashMap<String, FileDownloader>();
    static Map<String, CircularProgressButtonIcon> buttons       = new HashMap<String, CircularProgressButtonIcon>();
    static Map<String, DownloadRecord>         videos            = new HashMap<String, DownloadRecord>();
    static Map<String, String>                 paths             = new HashMap<String, String>();
    /**
     * Both queues are replaced by the lists passed to each new adapter, so every instance and
     * listener sees the latest adapter's lists.
     */
    static List<DownloadRecord>                downloadQueue     = new ArrayList<DownloadRecord>();
    private static List<DownloadRecord>        pendingQueue      = new ArrayList<DownloadRecord>();

    public int                                 courseId;
    public CourseDetail                        info;

    /**
     * This one callback instance is handed to every detail fetch started from this adapter's rows.
     */
    LoadCallback                               callback          = new UrlFetchCallback(this);
    Handler                                    handler           = new DownloadHandler(this);

    public DownloadListAdapter(Context context, List<Session> items, int courseId,
            List<DownloadRecord> downloadQueue, List<DownloadRecord> pendingQueue, CourseDetail info) {
        this.context = context;
        this.items = items;
        this.courseId = courseId;
        this.info = info;
        DownloadListAdapter.downloadQueue = downloadQueue;
        DownloadListAdapter.pendingQueue = pendingQueue;
    }

    /**
     * The button that starts a task for a tag is registered for it, in place of any earlier one.
     */
    void onDownloadProgress(Progress progress, String tag, CircularProgressButtonIcon button) {
        button.b(progress.totalSize);
        button.a(progress.completedSize);
        buttons.put(tag, button);
    }
    
    // 启动任务,若已下载部分设置进度文件的状态
    void startTask(DownloadRecord record, CircularProgressButtonIcon button) {

        String url = record.downloadUrl;
        if (button.e() == 0) {
            button.a(record.completedSize);
        }
        // For example, tag "12_7" writes to the download folder as 12_7.mp4; the folder is created
        // first if it is missing.
        String fileName = record.uniqueId + ".mp4";
        String tag = record.uniqueId;
        String baseDir = MyApplication.getDownloadDir();

        File dir = new File(baseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String destination = baseDir + File.separator + fileName;

        // Only the first destination for a tag is kept; later calls leave that entry as it is.
        if (!DownloadListAdapter.paths.containsKey(tag)) {
            DownloadListAdapter.paths.put(tag, destination);
        }
        new DownloadTask(this, button).execute(url, destination, "1", tag);
    }
    
    // 根据下载队列和等待队列中的记录设置按钮进度
    private void bindProgress(CircularProgressButtonIcon button, String sessionId) {
        // Matches records by tag and returns at the first hit. downloadQueue is searched before
        // pendingQueue, so a session in both shows its downloadQueue record, and only a
        // pendingQueue match registers the button in buttons.
        if (downloadQueue.size() > 0 || pendingQueue.size() > 0) {
            if (downloadQueue.size() > 0) {
                for (DownloadRecord r : downloadQueue) {
                    if (r.uniqueId.equals(courseId + "_" + sessionId)) {
                        button.b(r.totalSize);
                        // A record with totalSize 0 and completedSize 0 also takes this branch,
                        // since 0 >= 0.
                        if (r.completedSize >= r.totalSize) {
                            button.c();
                        } else {
                            button.a(r.completedSize);
                        }
                        return;
                    }
                    button.a();
                }
            }
            if (pendingQueue.size() > 0) {
                for (DownloadRecord r : pendingQueue) {
                    if (r.uniqueId.equals(courseId + "_" + sessionId)) {
                        button.b(r.totalSize);
                        button.a(r.completedSize);
                        DownloadListAdapter.buttons.put(r.uniqueId, button);
                        return;
                    }
                    button.a();
                }
            }

        } else {
            button.a();
        }

    }

    private static void pauseTask(String tag) {

        // A tag with no downloader is left alone; otherwise pausing consists only of calling
        // markFinished on it.
        FileDownloader downloader = downloaders.get(tag);

        if (downloader != null) {
            downloader.markFinished();
        }
    }

    // 根据下载记录的状态启动或暂停下载任务
    void onStateChanged(DownloadRecord record) {

        // The record replaces any earlier one for its tag in videos before acting, so later
        // lookups by tag find this record.
        videos.put(record.uniqueId, record);
        switch (record.state) {
            case 1:
                pauseTask(record.uniqueId);
                break;
            case 2:
                // Needs a button registered for the tag, since startTask calls methods on it.
                startTask(record, buttons.get(record.uniqueId));
                break;
            case 3:
                pauseTask(record.uniqueId);
                break;
            default:
                break;
        }
    }

    public void startAll() {
        // startDownload lets only one record into state 2, so one pass starts at most one record.
        // For example, with A and B both in state 1, whichever the HashMap yields first starts,
        // and the other gets the waiting toast.
        Set<String> keys = videos.keySet();
        for (String key : keys) {
            startDownload(key);
        }
    }

    public void startDownload(String tag) {

        // 同一时间只允许一个任务处于下载状态
        boolean isActive = false;
        Set<String> keys = videos.keySet();
        for (String key : keys) {
            // Any record in state 2 counts as active, including this tag's own.
            if (videos.get(key).state == 2) {
                isActive = true;
                break;
            }
        }
        if (!isActive) {
            // Only a record in state 1 is started, and only on Wi-Fi or with the Wi-Fi-only
            // setting off; otherwise it is left unchanged.
            DownloadRecord record = videos.get(tag);
            if (record.state == 1) {

                if (MyApplication.isWifi()
                        || !MyApplication.settings.isWifiOnly()) {
                    record.state = 2;
                    onStateChanged(record);
                }
            }
        } else {
            Toast.makeText(context, "等待下载", Toast.LENGTH_LONG).show();
            CircularProgressButtonIcon button = buttons.get(tag);
            if (button != null) {
                button.b();
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.download_episode_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.episode_list_item_title);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.episode_list_item_subtitle);
            holder.progressButton = (CircularProgressButtonIcon) convertView
                    .findViewById(R.id.episode_list_item_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type 1 shows the subtitle; DownloadClickListener gets the same type and lets type 1
        // through without login or purchase.
        int type = items.get(position).getType();
        if (type == 1) {
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(items.get(position).getTitle());
        // New listeners are made on each bind, because a reused row may now show a different
        // position.
        holder.progressButton.setOnClickListener(new DownloadClickListener(this, type, position));
        holder.progressButton.setOnLongClickListener(new DownloadLongClickListener(this, position));
        bindProgress(holder.progressButton, items.get(position).getId() + "");
        return convertView;
    }
}
