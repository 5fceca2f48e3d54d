package cn.sylatec.keflex.activity;

import android.view.View;

/**
 * The back button of the course page: closes it the way Back does.
 */
final class CourseInfoTab0ClickListener implements View.OnClickListener {
	private CourseInfoActivity activity;
	
	CourseInfoTab0ClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.closeActivityWithAnim(activity);
	}
}
