/*
 * Fragment that shows one home banner image. newInstance stores its HomeData in the arguments,
 * onActivityCreated reads it back, and a click listener then chooses the web or course
 * destination. toCourse turns banner data into a Course for the detail screen. On detach, the
 * support Fragment's child fragment manager is cleared by reflection.
 */
package cn.sylatec.keflex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import cn.sylatec.common.util.image.SmartImageView;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.Course;
import cn.sylatec.keflex.entity.HomeData;

public final class HomeAdFragment extends Fragment {
	private SmartImageView banner;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_banner_item_layout,
				container, false);
		banner = (SmartImageView) view.findViewById(R.id.banner);
		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are only present when the fragment was made through newInstance; otherwise
		// getArguments() is null here.
		HomeData homeData = (HomeData) getArguments().getSerializable(
				"homecourse");
		banner.setImageUrl(homeData.picUrl, R.drawable.ic_launcher);
		// courseId must be a decimal integer string; the empty string parseItem gives for a
		// missing key throws NumberFormatException.
		int courseId = Integer.valueOf(homeData.courseId);
		String url = homeData.url;
		banner.setOnClickListener(new HomeAdClickListener(HomeAdFragment.this,
				courseId, url, homeData));
	}

	public static Fragment newInstance(final HomeData homeData) {
		HomeAdFragment f = new HomeAdFragment();
		Bundle args = new Bundle();
		args.putSerializable("homecourse", homeData);
		f.setArguments(args);
		return f;
	}

	public static Course toCourse(final HomeData homeData) {
		Course course = new Course();
		// Same parse as in onActivityCreated, so the same NumberFormatException applies to a
		// non-numeric courseId.
		course.id = Integer.valueOf(homeData.courseId);
		course.title = homeData.title;
		course.picUrl = homeData.picUrl;
		course.summary = homeData.summary;

		return course;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Nulling the support Fragment's private child manager makes a later reattach create a new
		// one instead of keeping the one tied to the old activity.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			// If Fragment has no field of this name, every detach fails with this
			// RuntimeException.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

	}
}
