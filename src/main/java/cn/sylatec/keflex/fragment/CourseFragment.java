/*
 * Shows the course catalogue as an expandable list of categories with every group expanded, fed by
 * LoadListTask with a CourseApi. onCreate starts a load behind a progress dialog only when the
 * shared CourseCategory.categories list is null or empty. A pull to refresh starts another load
 * whose callback drives the swipe spinner instead. Both callbacks write into the package-visible
 * courses, adapter and listView fields, which the click and scroll listeners also read, so they
 * expect the views that onCreateView sets up.
 */
package cn.sylatec.keflex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.adapter.CourseListAdapter;
import cn.sylatec.keflex.api.CourseApi;
import cn.sylatec.keflex.entity.CourseCategory;
import cn.sylatec.keflex.task.LoadListTask;
import cn.sylatec.sso.task.LoadCallback;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public final class CourseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private Context context;

    /**
     * Shared with CourseDialogCallback, which creates and clears it; null means no dialog is
     * showing.
     */
    protected ProgressDialog progressDialog;

    ExpandableListView listView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Used for swipe refreshes; dialogCallback is used for the first load.
     */
    private LoadCallback refreshCallback = new CourseRefreshCallback(this);

    /**
     * Backs the adapter; either callback replaces it wholesale on a non-null result.
     */
    List<CourseCategory> courses;
    CourseListAdapter adapter;

    private LoadCallback dialogCallback = new CourseDialogCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getActivity();
        // Starts from the shared CourseCategory.categories list. A null or empty list is loaded,
        // a null one being replaced by an empty one first.
        courses = CourseCategory.categories;
        if (courses == null || courses.size() <= 0) {
            if (courses == null) {
                courses = new ArrayList<>();
            } else {
                courses.clear();
            }

            LoadListTask task = new LoadListTask(dialogCallback, new CourseApi(context));
            task.execute();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        View v = inflater.inflate(R.layout.course_content, null);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        listView = (ExpandableListView) v.findViewById(R.id.course_list_view);
        adapter = new CourseListAdapter(context, courses);
        listView.setAdapter(adapter);

        // Expands whatever groups the adapter holds now, e.g. categories already cached; the
        // callbacks expand again after a load.
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }

        // The group listener consumes clicks, so categories cannot be collapsed.
        listView.setOnGroupClickListener(new CourseGroupClickListener(this));
        listView.setOnChildClickListener(new CourseChildClickListener(this));
        listView.setOnScrollListener(new CourseScrollListener(this));

        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Page timing for both analytics services ends here and restarts in onResume under the
        // same name.
        MobclickAgent.onPageEnd("CourseFragment");
        AVAnalytics.onFragmentEnd("CourseFragment");
    }

    @Override
    public final void onRefresh() {
        // Each refresh gets a new task; CourseRefreshCallback turns the spinner on and off around
        // it.
        new LoadListTask(refreshCallback, new CourseApi(this.context)).execute();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CourseFragment");
        AVAnalytics.onFragmentStart("CourseFragment");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
