/*
 * Handles a tap on a home banner: it logs the event, then opens a web page or the course detail
 * screen depending on the banner's courseId and url.
 */
package cn.sylatec.keflex.fragment;

import android.os.Bundle;
import android.view.View;

import cn.sylatec.keflex.activity.BaseActivity;
import cn.sylatec.keflex.activity.CourseInfoActivity;
import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.keflex.activity.WebViewActivity;
import cn.sylatec.keflex.entity.HomeData;

final class HomeAdClickListener implements View.OnClickListener {

	private int courseId;
	private String url;
	private HomeData item;
	private HomeAdFragment fragment;

	HomeAdClickListener(final HomeAdFragment fragment, final int courseId,
			String url, final HomeData homeData) {
		this.fragment = fragment;
		this.courseId = courseId;
		this.url = url;
		this.item = homeData;
	}

	@Override
	public void onClick(View v) {
		MainActivity.instance.logEvent("home_ad_click");
		// The web view is chosen only when there is no positive courseId and url is non-empty.
		// With courseId 0 and url "", the course page opens instead. url must not be null.
		if (courseId <= 0 && !url.isEmpty()) {
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("title", item.title);
			((BaseActivity) fragment.getActivity()).startActivityWithAnim(
					WebViewActivity.class, bundle);
		} else {
			Bundle bundle = new Bundle();
				// The Course is rebuilt from the banner data, so its id comes from parsing
				// courseId again.
				bundle.putSerializable("newCourse",
						HomeAdFragment.toCourse(item));
			((BaseActivity) fragment.getActivity()).startActivityWithAnim(
					CourseInfoActivity.class, bundle);
		}

	}

}
