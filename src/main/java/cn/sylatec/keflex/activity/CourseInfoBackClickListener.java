package cn.sylatec.keflex.activity;

import android.view.View;

/**
 * The back button of the course page: closes it the way Back does.
 */
final class CourseInfoBackClickListener implements View.OnClickListener {
	private CourseInfoActivity activity;
	
	CourseInfoBackClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.closeActivityWithAnim(activity);
	}
}
