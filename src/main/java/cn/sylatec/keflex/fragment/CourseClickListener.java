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

	CourseClickListener(HomeFragment paramHomeFragment) {
		this.fragment = paramHomeFragment;
	}

	public final void onItemClick(int paramInt) {
		// MainActivity.instance must already be set when a course is clicked.
		MainActivity.instance.logEvent("home_course_click");
		// paramInt indexes the courses list current at click time, not at render time.
		HomeData localHomeData = (HomeData) this.fragment.courses.get(paramInt);
		Bundle localBundle = new Bundle();
		// The receiving activity must read the same "newCourse" key.
		localBundle.putSerializable("newCourse", HomeFragment.toCourseModel(localHomeData));
		((BaseActivity) this.fragment.getActivity()).startActivityWithAnim(CourseInfoActivity.class, localBundle);
	}
}
