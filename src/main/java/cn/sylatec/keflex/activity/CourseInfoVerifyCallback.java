/*
 * Load callback for video verification that opens the player only for videos of type 1. It shares
 * activity.progressDialog with CourseDetailCallback, showing it only when none is already showing
 * and clearing the field on finish.
 */
package cn.sylatec.keflex.activity;

import cn.sylatec.keflex.entity.VideoInfo;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

final class CourseInfoVerifyCallback implements LoadCallback {
	private CourseInfoActivity activity;
	
	CourseInfoVerifyCallback(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		if (activity.progressDialog == null) {
			activity.progressDialog = SsoUtils.showProgressDialog(activity.activity);
		}
	}

	@Override
	public final void onFinish(final Object result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// A null result or any type other than 1 only closes the dialog; nothing is opened.
		if (result != null) {
			VideoInfo video = (VideoInfo) result;
			if (video.type == 1) {
				activity.jumpToVideo(video);
			}
		}
	}
}
