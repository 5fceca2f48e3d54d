/*
 * Opens the detail screen for a tapped course. The group and child positions pick a category from
 * the fragment's courses list, then a course inside that category, and the course is handed on in
 * a Bundle.
 */
package cn.sylatec.keflex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.sylatec.keflex.activity.BaseActivity;
import cn.sylatec.keflex.activity.CourseInfoActivity;
import cn.sylatec.keflex.entity.Course;
import cn.sylatec.keflex.entity.CourseCategory;

final class CourseChildClickListener implements ExpandableListView.OnChildClickListener {
	private CourseFragment courseFragment;

	CourseChildClickListener(CourseFragment courseFragment) {
		this.courseFragment = courseFragment;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		CourseCategory category = this.courseFragment.courses.get(groupPosition);
		Course course = category.courses.get(childPosition);

		// 将课程数据传到详情界面
		Bundle bundle = new Bundle();
		// The detail screen reads the course back under the key "newCourse", so both sides must
		// use the same key.
		bundle.putSerializable("newCourse", course);
		((BaseActivity) this.courseFragment.getActivity()).startActivityWithAnim(
				CourseInfoActivity.class, bundle);

		// Returning true marks the click as handled.
		return true;
	}

}
