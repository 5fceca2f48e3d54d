/*
 * Consumes every group header click, so ExpandableListView never runs its default collapse or
 * expand and categories stay open.
 */
package cn.sylatec.keflex.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class CourseGroupClickListener implements ExpandableListView.OnGroupClickListener {
	CourseGroupClickListener(CourseFragment courseFragment) {
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}

}
