/*
 * Opens the course detail screen when a course in the home section is clicked. It logs an
 * analytics event, turns the clicked HomeData into a Course and passes it as "newCourse" to
 * CourseInfoActivity through the hosting BaseActivity.
 */
package cn.sylatec.keflex.fragment;

import android.os.Bundle;

import cn.sylatec.keflex.activity.BaseActivity;
import cn.sylatec.keflex.activity.CourseInfoActivity;
import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.keflex.component.OnItemClickListener;
import cn.sylatec.keflex.entity.HomeData;

final class CourseClickListener
		implements OnItemClickListener {
	private HomeFragment fragment;

	CourseClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(int index) {
		// MainActivity.instance must already be set, since this static is used directly.
		MainActivity.instance.logEvent("home_course_click");
		// index is a position in the courses list current at click time, not at render time.
		HomeData homeData = this.fragment.courses.get(index);
		Bundle bundle = new Bundle();
		// putSerializable requires Course to stay Serializable, and CourseInfoActivity reads it
		// under this key.
		bundle.putSerializable("newCourse", HomeFragment.toCourseModel(homeData));
		((BaseActivity) this.fragment.getActivity()).startActivityWithAnim(CourseInfoActivity.class, bundle);
	}
}
