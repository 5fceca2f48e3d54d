package cn.sylatec.keflex.activity;

import android.view.View;

final class NoopLongClickListener implements View.OnLongClickListener {
	NoopLongClickListener(CourseInfoActivity activity) {
	}
	
	@Override
	public final boolean onLongClick(final View v) {
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
