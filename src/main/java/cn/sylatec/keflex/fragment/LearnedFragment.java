/*
 * Lists the lessons the user has studied in a RecyclerView with pull-to-refresh and an empty view.
 * Loading goes through syncOrLoad. A signed-in user with local records that have no user is first
 * asked to link them; otherwise LoadCountTask runs and LearnedLoadCallback puts the rows into
 * items and the adapter. The static appContext from newInstance serves dialogs, tasks, the
 * database and the video player, so it must be set, and be a BaseActivity, before any of these
 * run.
 */
package cn.sylatec.keflex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.activity.BaseActivity;
import cn.sylatec.keflex.adapter.LessonRecyclerAdapter;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.CourseItem;
import cn.sylatec.keflex.entity.VideoInfo;
import cn.sylatec.keflex.task.LoadCountTask;
import cn.sylatec.keflex.util.AppUtils;
import cn.sylatec.sso.task.LoadCallback;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class LearnedFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so the context from the latest newInstance call is used by every instance.
     */
    static Context appContext;
    List<CourseItem> items;
    LessonRecyclerAdapter listAdapter;
    LinearLayoutManager layoutManager;
    ProgressDialog progressDialog;
    View emptyView;
    protected SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    LoadCallback clearCallback = new ClearCallback(this);
    LoadCallback loadCallback = new LearnedLoadCallback(this);
    LoadCallback lessonCallback = new CourseLoadCallback(this);
    /**
     * startLesson reads its ids and end time, and a non-null value makes onResume read the rows
     * again.
     */
    CourseItem studyInfo;

    // Converts an "mm:ss" string to milliseconds.
    static int parseDuration(String time) {
        // Minutes are the first two characters and seconds follow the separator at index 2:
        // "05:30" gives (5*60+30)*1000 = 330000. A one-digit minute such as "5:30" makes the first
        // substring "5:", and Integer.valueOf throws NumberFormatException.
        int minutes = Integer.valueOf(time.substring(0, 2)).intValue();
        int seconds = Integer.valueOf(time.substring(3, time.length())).intValue();
        return (minutes * 60 + seconds) * 1000;
    }

    public static LearnedFragment newInstance(Context context) {
        appContext = context;
        return new LearnedFragment();
    }

    static void startLesson(LearnedFragment fragment, VideoInfo media) {
        String mediaUrl = media.url;
        // The stored end time, in milliseconds, is passed to the player as its position argument.
        int position = parseDuration(fragment.studyInfo.endTime);
        // appContext is cast to BaseActivity; a context of any other type throws
        // ClassCastException here.
        AppUtils.startVideoPlayer((BaseActivity) appContext, mediaUrl, "", fragment.studyInfo.courseId,
                fragment.studyInfo.sessionId, fragment.studyInfo.uniqueId, fragment.studyInfo.title, position, null);
    }

    private void syncOrLoad() {
        // Only a signed-in user is asked about unlinked records; otherwise, or when none lack a
        // user, the counts load directly.
        if (MyApplication.ssoManager.isLoggedIn()) {
            if (DbManager.getInstance(appContext).countLearnedWithoutUser() > 0) {
                // The dialog is built on appContext, so it can show only while that context is a
                // live activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle(appContext.getString(R.string.reminder)).setMessage(appContext.getString(R.string.box_link_prompt)).setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton(appContext.getString(R.string.dialog_positive), new ClearConfirmListener(this));
                builder.setNegativeButton(appContext.getString(R.string.dialog_negative), new ClearCancelListener(this));
                builder.show();
            } else {
                new LoadCountTask(this.loadCallback, appContext).execute(new String[0]);
            }
        } else {
            new LoadCountTask(this.loadCallback, appContext).execute(new String[0]);
        }
    }

    public final void initAdapter() {
        // The adapter is bound to the current items list; LearnedLoadCallback later hands it each
        // new list through setItems.
        listAdapter = new LessonRecyclerAdapter(items, new DownloadClickListener(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The first load starts before onCreateView, so its callbacks can run while refreshLayout,
        // emptyView and the adapter are still null.
        syncOrLoad();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lessons, null);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        this.refreshLayout.setOnRefreshListener(this);
        // The load from onCreate is already running, so the spinner shows at once;
        // LearnedLoadCallback.onFinish turns it off.
        this.refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeResources(new int[]{android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light});
        recyclerView = ((RecyclerView) view.findViewById(R.id.recycler_view));
        this.emptyView = view.findViewById(R.id.empty_view);
        this.emptyText = ((TextView) this.emptyView.findViewById(R.id.empty_text));
        this.emptyText.setText(appContext.getString(R.string.empty_learned));
        layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh is enabled only while the first row is fully visible.
        recyclerView.setOnScrollListener(new LearnedScrollListener(this));
        // items and listAdapter outlive the view, and a load that finished earlier may already
        // have built the adapter, so each is created only when missing.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (listAdapter == null) {
            initAdapter();
        }
        recyclerView.setAdapter(listAdapter);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LearnedFragment");
        AVAnalytics.onFragmentEnd("LearnedFragment");
    }

    @Override
    public final void onRefresh() {
        // A refresh takes the same path, so the link prompt shows again while any record still
        // lacks a user.
        syncOrLoad();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LearnedFragment");
        AVAnalytics.onFragmentStart("LearnedFragment");
        // Back from a lesson opened here: the player stored a new end time, so the rows are read again.
        if (studyInfo != null) {
            new LoadCountTask(this.loadCallback, appContext).execute(new String[0]);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.refreshLayout.setRefreshing(true);
    }
}
