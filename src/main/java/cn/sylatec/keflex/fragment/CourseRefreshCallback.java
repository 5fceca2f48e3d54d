package cn.sylatec.keflex.fragment;

import java.util.List;

import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.keflex.entity.CourseCategory;
import cn.sylatec.sso.task.LoadCallback;

/**
 * Result handler for pull-to-refresh loads. The spinner is stopped first, and then the list and
 * tip are updated.
 */
final class CourseRefreshCallback implements LoadCallback {
    private CourseFragment courseFragment;

    CourseRefreshCallback(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    @Override
    public final void onStart() {
        // refreshLayout can still be null if the load starts before onCreateView.
        if (this.courseFragment.refreshLayout != null && !this.courseFragment.refreshLayout.isRefreshing()) {
            this.courseFragment.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final void onFinish(Object result) {
        if (this.courseFragment.refreshLayout != null && this.courseFragment.refreshLayout.isRefreshing()) {
            this.courseFragment.refreshLayout.setRefreshing(false);
        }

        // A null result counts as a failure. Failure sets MainActivity.loadFailed and shows the
        // failure tip. The next success shows the success tip once and clears the flag, so a
        // success tip appears only after a failure.
        if (result != null) {
            // 获取成功
            this.courseFragment.courses = (List<CourseCategory>) result;
            // With an empty result, the adapter and expansion are left untouched.
            if (this.courseFragment.courses != null && this.courseFragment.courses.size() > 0) {
                this.courseFragment.adapter.setGroups(this.courseFragment.courses);

                int groupCount = this.courseFragment.adapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    this.courseFragment.listView.expandGroup(i);
                }
            }
            if (MainActivity.loadFailed) {
                MainActivity.instance.showTip("", true);
                MainActivity.loadFailed = false;
            }

        } else {
            MainActivity.loadFailed = true;
            MainActivity.instance.showTip("", false);
        }
    }
}
