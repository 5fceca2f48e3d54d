package cn.sylatec.keflex.activity;

import android.view.View;

/**
 * Tab 0 goes through switchTab. The other tab listeners here use changeSelectedTab.
 */
final class CourseInfoTab0ClickListener implements View.OnClickListener {
	private CourseInfoActivity activity;
	
	CourseInfoTab0ClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.switchTab(0);
	}
}
