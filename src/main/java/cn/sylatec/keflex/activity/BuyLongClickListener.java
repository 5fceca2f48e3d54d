/*
 * Long-click handler that returns false, so the long press is not consumed; the activity argument
 * is not stored.
 */
package cn.sylatec.keflex.activity;

import android.view.View;

final class BuyLongClickListener implements View.OnLongClickListener {
	BuyLongClickListener(CourseInfoActivity activity) {
	}
	
	@Override
	public final boolean onLongClick(final View v) {
		return false;
	}
}
