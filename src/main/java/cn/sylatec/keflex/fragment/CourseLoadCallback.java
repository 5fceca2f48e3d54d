/*
 * Handles the loading state of a lesson fetch for a LearnedFragment, sharing that fragment's
 * progressDialog field.
 */
package cn.sylatec.keflex.fragment;

import cn.sylatec.keflex.entity.VideoInfo;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

final class CourseLoadCallback implements LoadCallback {

	private LearnedFragment fragment;

	CourseLoadCallback(final LearnedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		// Creates a dialog only when none is showing, so repeated starts never stack dialogs.
		if (fragment.progressDialog == null) {
			fragment.progressDialog = SsoUtils.showProgressDialog(fragment.getActivity());
		}
	}

	@Override
	public void onFinish(Object result) {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
		// A null result only closes the dialog; otherwise the result must be a VideoInfo.
		if (result != null) {
			VideoInfo info = (VideoInfo) result;
			LearnedFragment.startLesson(fragment, info);
		}
	}

}
