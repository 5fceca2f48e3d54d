/*
 * Drives MainActivity under Robolectric to check the home feed and the course list that the drawer
 * opens. Each test calls start(), which builds the activity and waits until HomeFragment is
 * resumed and has dropped its progress dialog, and then reads the screen by flattening every
 * TextView under a view into a list of strings. The static fields MainActivity.currentFragment,
 * MainActivity.loadFailed, HomeData.courses, HomeData.advertisements and CourseCategory.categories
 * are read across calls, so start() must come before openCourseList(). The offline test destroys
 * its first activity and calls newProcess() before starting again. Network state is switched with
 * network(), and -1 is passed where a load is meant to fail.
 */
package cn.sylatec.keflex.fragment;

import static cn.sylatec.keflex.TestSupport.network;
import static cn.sylatec.keflex.TestSupport.newProcess;
import static cn.sylatec.keflex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.activity.CourseInfoActivity;
import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.keflex.activity.WebViewActivity;
import cn.sylatec.keflex.entity.Course;
import cn.sylatec.keflex.entity.CourseCategory;
import cn.sylatec.keflex.entity.HomeData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The home feed and the course list (issue 7), opened from the running app's drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndCourseListTest {
    /**
     * Texts of the home feed's course section, in the depth-first order texts() collects them from
     * R.id.ll_course.
     */
    private static final List<String> FEED = Arrays.asList("临床基础", "临床工作的基本功", "药理入门", "常用药物的作用与用法",
            "急救实践", "心肺复苏与急救流程");
    /**
     * Texts of the whole course list in the same flattened order, group rows included; "基础课程" is
     * category 0's name, as the parcel test checks.
     */
    private static final List<String> LIST = Arrays.asList("基础课程", "临床基础", "临床工作的基本功", "药理入门", "常用药物的作用与用法",
            "临床实践", "急救实践", "心肺复苏与急救流程");
    /**
     * Kept so the offline test can pause, stop and destroy the first activity before building a
     * second one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, and the offline test calls it again between its two app runs.
        newProcess();
    }

    /** The main screen, once its first load has answered. */
    private void start() throws Exception {
        // setup() takes the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The cast expects the home fragment to be current right after launch; the wait ends once
        // the fragment is resumed and its progress dialog is cleared, which marks the first load
        // as answered.
        final HomeFragment home = (HomeFragment) MainActivity.currentFragment;
        waitFor(() -> home.isResumed() && home.progressDialog == null);
    }

    private CourseFragment openCourseList() throws Exception {
        // The drawer click swaps MainActivity.currentFragment, so the cast below throws
        // ClassCastException if the swap did not happen.
        main.findViewById(R.id.drawer_main_collection_item).performClick();
        final CourseFragment list = (CourseFragment) MainActivity.currentFragment;
        waitFor(() -> list.isResumed() && list.progressDialog == null);
        return list;
    }

    /**
     * Walks the tree depth-first, treating any TextView as a leaf and skipping other non-group
     * views such as images. A null view matches neither instanceof test and yields an empty list.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Only the course section is read, so banner titles do not appear in FEED.
     */
    private List<String> feed() {
        return texts(main.findViewById(R.id.ll_course));
    }

    /**
     * A pull on the list: the layout calls its listener when its spinner has settled, an animation
     * end that Robolectric does not deliver, so the call is made here.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        // The listener must start the refresh synchronously, and the load that follows must clear
        // it again for the wait to end.
        assertTrue(layout.isRefreshing());
        waitFor(() -> !layout.isRefreshing());
    }

    private Course openedCourse() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so successive calls
        // read successive starts. It returns null when nothing was started, which fails with
        // NullPointerException below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), intent.getComponent().getClassName());
        return (Course) intent.getSerializableExtra("newCourse");
    }

    @Test
    public void theHomeFeedShowsTheBannerPagesAndTheCourseSections() throws Exception {
        start();
        ViewPager pager = main.findViewById(R.id.pager);
        TextView title = main.findViewById(R.id.banner_title);
        assertEquals(FEED, feed());
        final ImageView cover = main.findViewById(R.id.course_image);
        // The cover arrives asynchronously, so the test polls for the drawable width instead of
        // asserting it once.
        waitFor(() -> cover.getDrawable().getIntrinsicWidth() == 96);
        assertEquals(2, pager.getAdapter().getCount());
        int pages = 0;
        // Only HomeAdFragment children are counted, because the child fragment manager may hold
        // other fragments too.
        for (Fragment page : MainActivity.currentFragment.getChildFragmentManager().getFragments()) {
            pages += page instanceof HomeAdFragment ? 1 : 0;
        }
        assertEquals(2, pages);
        String[] ads = {"春季新课", "临床基础"};
        // The starting page is not fixed, so the expected title is indexed by it; with two pages,
        // 1 - page is the other page (0 gives 1, 1 gives 0).
        int page = pager.getCurrentItem();
        assertEquals(ads[page], title.getText().toString());
        // The banner turns by itself every five seconds, and its title follows the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1 - page, pager.getCurrentItem());
        assertEquals(ads[1 - page], title.getText().toString());
        // Paging by hand must update the title as well, not only the timer.
        pager.setCurrentItem(page);
        assertEquals(ads[page], title.getText().toString());
    }

    @Test
    public void pullingReloadsTheHomeFeed() throws Exception {
        start();
        // The old list reference is kept so that assertNotSame shows the pull installed a new
        // list.
        List<HomeData> before = HomeData.courses;
        pull((SwipeRefreshLayout) main.findViewById(R.id.swipe_layout));
        assertNotSame(before, HomeData.courses);
        assertEquals(FEED, feed());
    }

    @Test
    public void offlineTheHomeFeedAndTheCourseListShowTheCachedCopy() throws Exception {
        start();
        openCourseList();
        // Both screens have loaded once by now, so anything they cache exists before the app is
        // torn down.
        controller.pause().stop().destroy();
        newProcess();
        // The second run has no network, so only cached data can fill either screen.
        network(-1);
        start();
        assertEquals(FEED, feed());
        ExpandableListView list = openCourseList().listView;
        assertEquals(LIST, texts(list));
    }

    @Test
    public void aFailedLoadShowsTheTipUntilALoadSucceeds() throws Exception {
        network(-1);
        start();
        View tip = main.findViewById(R.id.tips);
        // With no network and nothing cached, the feed is empty and the failure flag is set. A
        // translation of 0 means the tip sits in place rather than slid away.
        assertEquals(Arrays.asList(), feed());
        assertTrue(MainActivity.loadFailed);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(0f, tip.getTranslationY(), 0f);
        // After the network comes back, a single pull must reload the feed and clear the failure
        // flag.
        network(ConnectivityManager.TYPE_WIFI);
        pull((SwipeRefreshLayout) main.findViewById(R.id.swipe_layout));
        assertEquals(FEED, feed());
        assertFalse(MainActivity.loadFailed);
    }

    @Test
    public void aHomeTileOpensItsCourse() throws Exception {
        start();
        // The second home tile is bound to course 15.
        main.findViewById(R.id.second_item).performClick();
        assertEquals(15, openedCourse().id);
    }

    @Test
    public void aBannerOpensItsCourseOrItsWebPage() throws Exception {
        start();
        Map<String, Intent> opened = new HashMap<String, Intent>();
        // Each banner page is clicked once, and the map is keyed by the started activity class, so
        // the web-page ad and the course ad are found in whichever order the pages come. If both
        // went to the same class, one entry would be overwritten and a get below would return
        // null.
        for (Fragment page : MainActivity.currentFragment.getChildFragmentManager().getFragments()) {
            page.getView().findViewById(R.id.banner).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            opened.put(intent.getComponent().getClassName(), intent);
        }
        Intent web = opened.get(WebViewActivity.class.getName());
        assertEquals("http://keflex.content.example:18080/page/spring", web.getStringExtra("url"));
        assertEquals("春季新课", web.getStringExtra("title"));
        assertEquals(12, ((Course) opened.get(CourseInfoActivity.class.getName()).getSerializableExtra("newCourse")).id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCourseListShowsTheCategoriesAndATapOpensACourse() throws Exception {
        start();
        final ImageView homeCover = main.findViewById(R.id.course_image);
        // The home feed must finish loading the cover first; the comment further down relies on
        // that cached copy.
        waitFor(() -> homeCover.getDrawable().getIntrinsicWidth() == 96);
        ExpandableListView list = openCourseList().listView;
        assertEquals("课程", main.getTitle().toString());
        // Two categories, each a group in the expandable list.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(LIST, texts(list));
        // The first course's cover, cached by the home feed, shows from the card.
        final ImageView cover = list.getChildAt(1).findViewById(R.id.category_course_cover);
        waitFor(() -> cover.getDrawable().getIntrinsicWidth() == 96);
        // Flat position 2 with id 1 is the second course of the first group (0 is the group row, 1
        // the first course). Its id 15 matches courses.get(1) in the parcel test.
        list.performItemClick(list.getChildAt(2), 2, 1);
        assertEquals(15, openedCourse().id);
    }

    @Test
    public void pullingReloadsTheCourseList() throws Exception {
        start();
        CourseFragment fragment = openCourseList();
        List<CourseCategory> before = CourseCategory.categories;
        pull(fragment.refreshLayout);
        assertNotSame(before, CourseCategory.categories);
        // After the reload the flattened list reports five rows.
        assertEquals(5, fragment.listView.getCount());
    }

    @Test
    public void aCourseListLeftEmptyLoadsAgain() throws Exception {
        start();
        // An empty category list must not be shown as is; opening the list has to load it again.
        CourseCategory.categories = new ArrayList<CourseCategory>();
        assertEquals(LIST, texts(openCourseList().listView));
    }

    @Test
    public void aCategoryComesBackFromAParcel() throws Exception {
        start();
        openCourseList();
        // The category is written and read back in the same Parcel. setDataPosition(0) rewinds it,
        // since reading from the write position would find no data.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(CourseCategory.categories.get(0), 0);
        parcel.setDataPosition(0);
        CourseCategory category = parcel.readParcelable(CourseCategory.class.getClassLoader());
        assertEquals("基础课程", category.name);
        assertEquals(15, category.courses.get(1).id);
    }

    @Test
    public void aBannerPagedForwardTakesALoadWithFewerAdsAndShowsThem() throws Exception {
        start();
        HomeFragment home = (HomeFragment) MainActivity.currentFragment;
        ViewPager pager = main.findViewById(R.id.pager);
        // A copy of the two loaded ads; ad is the one on page 1.
        List<HomeData> two = new ArrayList<HomeData>(HomeData.advertisements);
        HomeData ad = two.get(1);
        // Both the load callback and the refresh callback get the same sequence: first both ads,
        // then only the second one, each time while page 1 is showing. Shrinking to one ad leaves
        // the current index past the new last page.
        for (cn.sylatec.sso.task.LoadCallback callback : Arrays.asList(new HomeLoadCallback(home),
                new HomeRefreshCallback(home))) {
            for (List<HomeData> ads : Arrays.asList(two, Arrays.asList(ad))) {
                pager.setCurrentItem(1);
                Map<String, List<HomeData>> result = new HashMap<String, List<HomeData>>();
                // The callbacks read their result under these two keys; the course list is left
                // empty because only the banner is under test.
                result.put("course_data", new ArrayList<HomeData>());
                result.put("advertisement_data", new ArrayList<HomeData>(ads));
                callback.onFinish(result);
                // Idling runs the UI work the callback posted to the main looper before the next
                // step.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // After the shrink, the banner shows the single remaining ad, and every page left
            // opens its course, 12.
            assertEquals("临床基础", ((TextView) main.findViewById(R.id.banner_title)).getText().toString());
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                page.getView().findViewById(R.id.banner).performClick();
                assertEquals(12, openedCourse().id);
            }
        }
    }

    @Test
    public void leavingTheHomeFeedStopsItsBanner() throws Exception {
        start();
        ViewPager pager = main.findViewById(R.id.pager);
        openCourseList();
        // The private field "handler" is read by reflection, so renaming it breaks this check. No
        // message 0 queued means the automatic page turn stopped when the home feed was left.
        assertFalse(((android.os.Handler) ReflectionHelpers.getField(pager, "handler")).hasMessages(0));
    }
}
