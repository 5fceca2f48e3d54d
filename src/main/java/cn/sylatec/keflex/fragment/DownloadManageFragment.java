/*
 * Lists downloaded videos with pull to refresh, tap to play and a modal multi-select mode for
 * deleting. The package-visible fields are state shared with the helper classes: the load and
 * delete callbacks replace or trim downloads and redraw the adapter, the choice and check
 * listeners maintain selectedPositions and actionMode, and the scroll listener gates
 * refreshLayout. A load starts in onCreate and on each refresh.
 */
package cn.sylatec.keflex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.adapter.OnItemCheckListener;
import cn.sylatec.keflex.adapter.SelectableAdapter;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.task.LoadStatusTask;
import cn.sylatec.sso.task.LoadCallback;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class DownloadManageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static and set by newInstance. The helpers use it for strings, dialogs, toasts and the
     * player, so the fragment must be created through newInstance.
     */
    static Context appContext;

    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private TextView emptyText;

    /**
     * Starts as an empty list in onCreateView and is replaced by each successful load.
     */
    List<DownloadRecord> downloads;
    SelectableAdapter adapter;
    /**
     * Non-null only while multi-select mode is active.
     */
    ActionMode actionMode;
    View emptyView;
    /**
     * Row indices into downloads, each held at most once, in the order they were checked.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    private LoadCallback loadCallback = new DownloadLoadCallback(this);
    private OnItemCheckListener checkCallback = new DownloadCheckCallback(this);
    @SuppressLint("NewApi")
    private AbsListView.MultiChoiceModeListener choiceListener = new DownloadChoiceListener(this);

    LoadCallback deleteCallback = new DownloadDeleteCallback(this);

    public static DownloadManageFragment newInstance(Context context) {
        appContext = context;

        return new DownloadManageFragment();
    }

    private void loadData() {
        // Each call gets a fresh task; DownloadLoadCallback drives the spinner.
        new LoadStatusTask(loadCallback, appContext).execute();
    }

    @SuppressLint("NewApi")
    public final boolean handleBack() {
        // Returning false tells the caller the back press was used to leave selection mode; true
        // lets the back press go on.
        if (actionMode != null) {
            actionMode.finish();
            adapter.updateItems(downloads, false);
            return false;
        }

        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadData();
    }


    @Override
    @SuppressLint("NewApi")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, so layout parameters resolve while the
        // fragment manager adds the view.
        View v = inflater.inflate(R.layout.download_content, container, false);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        this.listView = (ListView) v.findViewById(R.id.download_list_view);
        this.emptyView = v.findViewById(R.id.empty_layout);
        this.emptyText = (TextView) this.emptyView.findViewById(R.id.tip_line_two);
        this.emptyText.setText(appContext.getString(R.string.no_download_record));

        this.downloads = new ArrayList<>();
        this.adapter = new SelectableAdapter(appContext, downloads, this.checkCallback);
        this.listView.setAdapter(adapter);

        this.listView.setOnItemClickListener(new DownloadItemClickListener(this));
        // Long-pressing a row starts the action mode handled by choiceListener.
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.listView.setMultiChoiceModeListener(this.choiceListener);
        this.listView.setOnScrollListener(new DownloadScrollListener(this));

        return v;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Page timing uses the same name in onPause and onResume so each service can pair the two
        // calls.
        MobclickAgent.onPageEnd("DownLoadManageFragment");
        AVAnalytics.onFragmentEnd("DownLoadManageFragment");
    }

    @Override
    public final void onRefresh() {
        loadData();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DownLoadManageFragment");
        AVAnalytics.onFragmentStart("DownLoadManageFragment");
    }
}
