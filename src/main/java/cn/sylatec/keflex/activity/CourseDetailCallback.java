/*
 * Load callback that fetches the course detail and renders it on the page. It shares
 * activity.progressDialog with CourseInfoVerifyCallback. On a non-null result it stores the
 * CourseDetail on the activity and calls renderUi.
 */
package cn.sylatec.keflex.activity;

import cn.sylatec.keflex.entity.CourseDetail;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

final class CourseDetailCallback implements LoadCallback {
	private CourseInfoActivity activity;
	
	CourseDetailCallback(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		// The null check keeps a second dialog from stacking on one that is already showing.
		if (activity.progressDialog == null) {
			activity.progressDialog = SsoUtils.showProgressDialog(activity.activity);
		}
	}

	@Override
	public final void onFinish(final Object result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			// The field is cleared so the next onStart can show a fresh dialog.
			activity.progressDialog = null;
		}

		// On a null result the page is left unchanged and only the dialog is closed.
		if (result != null) {
			activity.courseDetail = (CourseDetail) result;
			activity.renderUi();
		}
	}
}
