/*
 * Drives the first course load for CourseFragment. onStart shows a progress dialog; onFinish
 * dismisses it, stores the loaded categories on the fragment, pushes them into the adapter and
 * expands every group. The static MainActivity.loadFailed flag is shared with the refresh
 * callback, so a failure in one load and a later success in the other still show as a failure tip
 * and then a success tip.
 */
package cn.sylatec.keflex.fragment;

import java.util.List;

import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.keflex.entity.CourseCategory;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

final class CourseDialogCallback implements LoadCallback {
    private CourseFragment courseFragment;

    CourseDialogCallback(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    @Override
    public final void onStart() {
        // Reuses a dialog that is still showing, so overlapping starts do not stack dialogs.
        if (this.courseFragment.progressDialog == null) {
            this.courseFragment.progressDialog = SsoUtils.showProgressDialog(courseFragment.getActivity());
        }
    }

    @Override
    public final void onFinish(Object result) {
        if (this.courseFragment.progressDialog != null) {
            this.courseFragment.progressDialog.dismiss();
            // Clearing the field lets the next onStart create a fresh dialog.
            this.courseFragment.progressDialog = null;
        }

        if (result != null) {
            // 获取成功
            this.courseFragment.courses = (List<CourseCategory>) result;
            // An empty result leaves the adapter's groups as they were.
            if (this.courseFragment.courses != null && this.courseFragment.courses.size() > 0) {
                this.courseFragment.adapter.setGroups(this.courseFragment.courses);

                // Groups are expanded after setGroups so every new category shows its courses at
                // once.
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
