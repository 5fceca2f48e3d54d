/*
 * Exercises the app's start-up and MainActivity's navigation under Robolectric, moving the main
 * looper's clock forward only through explicit idle calls. setUp starts a fresh process. start()
 * builds MainActivity with an optional intent, keeps its controller for later lifecycle steps, and
 * runs the tasks that are already due. idle advances the clock by a given time, and frames repeats
 * that in 16 ms steps while drawing the window, so drawer slide animations run to their end. The
 * tests cover the splash hand-off, the drawer sections and header, the offline tip, course deep
 * links, exiting with Back twice, and Enter on a focused drawer item.
 */
package cn.sylatec.keflex.activity;

import static cn.sylatec.keflex.TestSupport.network;
import static cn.sylatec.keflex.TestSupport.newProcess;
import static cn.sylatec.keflex.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.Course;
import cn.sylatec.keflex.fragment.CourseFragment;
import cn.sylatec.keflex.fragment.DownloadManageFragment;
import cn.sylatec.keflex.fragment.HomeFragment;
import cn.sylatec.keflex.fragment.LearnedFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's start and its main screen (issue 6): splash, drawer, network tip, deep links, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Replaced by each start(); the deep-link test relies on that, tearing down one activity
     * before the next start.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        newProcess();
    }

    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Zero milliseconds runs only tasks that are already due, without moving the clock.
        idle(0);
        return controller.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the screen for a second, frame by frame, as Android does while the drawer slides. */
    private static void frames(Activity main) {
        View screen = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so each draw covers the whole laid-out window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms add up to 960 ms of clock, about one second of animation.
        for (int i = 0; i < 60; i++) {
            idle(16);
            screen.draw(canvas);
        }
    }

    @Test
    public void theLauncherSplashHandsOverToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The launcher intent must resolve to LoadingActivity, the entry declared for the package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        // Nothing is started at 1900 ms, but by 2100 ms MainActivity has been started and the
        // splash is finishing, so the hand-off delay lies between those two times.
        idle(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theDrawerOpensEachSectionAndItsHeaderShowsTheLoginState() throws Exception {
        MainActivity main = start(null);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        TextView name = main.findViewById(R.id.drawer_layout_header_name_text);
        // currentFragment is static on MainActivity, so it holds whatever section an instance
        // chose last.
        assertTrue(MainActivity.currentFragment instanceof HomeFragment);
        assertEquals("首页", main.getTitle().toString());
        assertEquals("登录/注册", name.getText().toString());

        // The action bar's drawer button opens the drawer.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the menu item id sent by the action bar's home button, which here
        // opens the drawer.
        shadowOf(main).clickMenuItem(android.R.id.home);
        frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // items, sections and titles are parallel arrays: clicking item i must show sections[i]
        // titled titles[i]. Ending on the home item leaves the screen as it started.
        int[] items = {R.id.drawer_main_collection_item, R.id.drawer_main_download_item, R.id.drawer_main_news_item,
                R.id.drawer_main_course_item};
        Class<?>[] sections = {CourseFragment.class, DownloadManageFragment.class, LearnedFragment.class, HomeFragment.class};
        String[] titles = {"课程", "下载管理", "我的学习", "首页"};
        for (int i = 0; i < items.length; i++) {
            // The drawer is opened again each round because choosing an item closes it, as the
            // check after the click requires.
            drawer.openDrawer(GravityCompat.START);
            frames(main);
            main.findViewById(items[i]).performClick();
            frames(main);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertSame(sections[i], main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            assertEquals(titles[i], main.getTitle().toString());
        }

        signIn();
        // The header is read after a pause and a resume, so the sign-in is picked up when the
        // activity resumes.
        controller.pause().resume();
        assertEquals("learner", name.getText().toString());
        assertEquals("已登录", ((TextView) main.findViewById(R.id.drawer_layout_header_status_text)).getText().toString());
    }

    @Test
    public void theNetworkTipShowsWhileTheDeviceIsOffline() {
        MainActivity main = start(null);
        View tip = main.findViewById(R.id.tips);
        // network(-1) leaves the device with no connection; one second later the tip must be fully
        // shown at translation 0.
        network(-1);
        idle(1000);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(0f, tip.getTranslationY(), 0f);
        network(ConnectivityManager.TYPE_WIFI);
        idle(1000);
        // Back on Wi-Fi, the tip slides up by its own bottom edge, e.g. a tip whose bottom is 48
        // ends at translationY -48, just off the top.
        assertTrue(tip.getBottom() > 0);
        assertEquals(-tip.getBottom(), tip.getTranslationY(), 0f);
    }

    @Test
    public void deepLinksOpenTheirCourse() {
        // One http link and one custom-scheme link, each ending in the numeric course id listed in
        // ids.
        String[] links = {"http://keflex.content.example/keflex/course/12", "dxy-keflex://course/15"};
        int[] ids = {12, 15};
        for (int i = 0; i < links.length; i++) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(links[i])).addCategory(Intent.CATEGORY_BROWSABLE);
            // resolveActivity checks that the app's intent filters send both BROWSABLE links to
            // MainActivity.
            String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
            assertEquals(MainActivity.class.getName(), target);
            MainActivity main = start(link);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(CourseInfoActivity.class.getName(), opened.getComponent().getClassName());
            // The started CourseInfoActivity must carry a Course under "newCourse" whose id is the
            // link's trailing number, 12 or 15.
            assertEquals(ids[i], ((Course) opened.getSerializableExtra("newCourse")).id);
            // Each round's activity is torn down before the next start overwrites the controller
            // field.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = start(null);
        // The first Back only shows the toast and keeps the activity; the second Back, with no
        // clock time passed in between, finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aCourseLinkWithoutACourseNumberOpensOnlyTheMainScreen() {
        // "spring" is not a number, so no course screen is started and the home section stays.
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("dxy-keflex://course/spring")));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(MainActivity.currentFragment instanceof HomeFragment);
    }

    @Test
    public void enterOnAFocusedDrawerItemOpensItsSection() {
        MainActivity main = start(null);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        frames(main);
        View item = main.findViewById(R.id.drawer_main_collection_item);
        // The item must accept focus for the key events to reach it; Enter down then up acts as a
        // click on the focused view.
        assertTrue(item.requestFocus());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Runs the section change that the click posted.
        idle(0);
        assertTrue(MainActivity.currentFragment instanceof CourseFragment);
    }
}
