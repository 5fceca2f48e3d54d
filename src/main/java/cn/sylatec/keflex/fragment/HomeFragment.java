/*
 * Shows the home screen: an auto-scrolling banner of advertisements with a title and page dots,
 * above a section of courses, inside a swipe-to-refresh layout. Data comes from the static
 * HomeData lists when both are set. Otherwise the fragment starts LoadGroupedListTask with
 * HomeLoadCallback, which shows a progress dialog, and pulling down runs the same task with
 * HomeRefreshCallback. Both callbacks swap in new lists, call renderCourses, clamp currentIndex
 * and update the title and bannerAdapter. CoursePageListener keeps currentIndex and the title in
 * step with the visible page.
 */
package cn.sylatec.keflex.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.common.component.CirclePageIndicator;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.adapter.EpisodePagerAdapter;
import cn.sylatec.keflex.api.HomeApi;
import cn.sylatec.keflex.component.AutoScrollViewPager;
import cn.sylatec.keflex.component.HomeSectionBuilder;
import cn.sylatec.keflex.entity.Course;
import cn.sylatec.keflex.entity.HomeData;
import cn.sylatec.keflex.task.LoadGroupedListTask;
import cn.sylatec.sso.task.LoadCallback;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Static and set by newInstance, so every instance uses the context from the latest call for
	 * HomeApi and the section builder.
	 */
	private static Context appContext;
	private AutoScrollViewPager bannerPager;
	EpisodePagerAdapter bannerAdapter;
	List<HomeData> advertisements;
	List<HomeData> courses;
	/**
	 * Banner page whose title is shown; it outlives the view and is clamped by the callbacks when
	 * a new list is shorter.
	 */
	int currentIndex = 0;
	private LinearLayout courseContainer;
	private CirclePageIndicator pageIndicator;
	private View rootView;
	SwipeRefreshLayout refreshLayout;
	TextView titleView;
	ProgressDialog progressDialog;
	/**
	 * The first load reports through a progress dialog, a refresh through the swipe spinner.
	 */
	private LoadCallback loadCallback = new HomeLoadCallback(this);
	private LoadCallback refreshCallback = new HomeRefreshCallback(this);

	/**
	 * Copies only the id, title, picture and summary, which is all that CourseClickListener sends
	 * on to CourseInfoActivity.
	 */
	public static Course toCourseModel(HomeData homeData) {
		Course course = new Course();
		course.id = Integer.valueOf(homeData.courseId);
		course.title = homeData.title;
		course.picUrl = homeData.picUrl;
		course.summary = homeData.summary;
		return course;
	}

	public static HomeFragment newInstance(Context context) {
		appContext = context;
		return new HomeFragment();
	}

	final void renderCourses() {
		// Clearing first keeps a reload from adding a second section; a null or empty list leaves
		// the container empty.
		this.courseContainer.removeAllViews();
		if ((this.courses != null) && (this.courses.size() > 0)) {
			HomeSectionBuilder sectionBuilder = new HomeSectionBuilder(appContext, this.courses);
			this.courseContainer.addView(sectionBuilder.createView());
			sectionBuilder.setListener(new CourseClickListener(this));
		}
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_home, container, false);
		this.rootView.findViewById(R.id.ll_scroll);
		this.refreshLayout = ((SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_layout));
		this.refreshLayout.setOnRefreshListener(this);
		this.refreshLayout.setDistanceToTriggerSync(300);
		this.refreshLayout.setColorSchemeResources(new int[] { android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_blue_bright });
		this.bannerPager = ((AutoScrollViewPager) this.rootView.findViewById(R.id.pager));
		this.pageIndicator = ((CirclePageIndicator) this.rootView.findViewById(R.id.indicator));
		this.courseContainer = ((LinearLayout) this.rootView.findViewById(R.id.ll_course));
		return this.rootView;
	}

	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
		AVAnalytics.onFragmentEnd("HomeFragment");
	}

	public final void onRefresh() {
		// A refresh always fetches, even when HomeData already held both lists.
		new LoadGroupedListTask(this.refreshCallback, new HomeApi(appContext)).execute(new Void[0]);
	}

	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment");
		AVAnalytics.onFragmentStart("HomeFragment");
	}

	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The HomeData lists act as a cache. If either is null, both fields get new empty lists so
		// that the callbacks' clear() calls and the banner adapter have lists to work on, and a
		// load starts.
		this.advertisements = HomeData.advertisements;
		this.courses = HomeData.courses;
		if ((this.advertisements == null) || (this.courses == null)) {
			this.advertisements = new ArrayList<>();
			this.courses = new ArrayList<>();
			new LoadGroupedListTask(this.loadCallback, new HomeApi(appContext)).execute(new Void[0]);
		}

		this.titleView = ((TextView) this.rootView.findViewById(R.id.banner_title));
		// The adapter outlives the view, so a recreated view reuses it; the callbacks later give
		// it new lists through setEpisodes.
		if (this.bannerAdapter == null) {
			this.bannerAdapter = new EpisodePagerAdapter(getChildFragmentManager(), this.advertisements);
		}
		this.bannerPager.setAdapter(this.bannerAdapter);
		this.pageIndicator.setViewPager(this.bannerPager);
		this.bannerPager.setAutoScroll(true);
		this.bannerPager.setCycle(true);
		// The pager advances every 5000 ms, the first time 5000 ms from now.
		this.bannerPager.setInterval(5000L);
		this.bannerPager.startAutoScroll(5000);
		this.bannerPager.setAutoScroll(true);
		// While the first load runs the list is empty, so the title stays unset until a callback
		// fills it.
		if (!this.advertisements.isEmpty()) {
			this.titleView.setText(this.advertisements.get(this.currentIndex).title);
		}
		this.pageIndicator.setOnPageChangeListener(new CoursePageListener(this));
		// Draws courses from the cache at once; with an empty list this only clears the container.
		renderCourses();
	}
}
