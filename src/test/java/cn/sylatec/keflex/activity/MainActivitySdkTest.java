/*
 * Checks how MainActivity uses the push tag, the update check, the feedback screen and the two
 * analytics libraries. setUp starts a new process and empties the static recorded lists of
 * MobclickAgent and AVAnalytics, so each test's exact-list checks see only its own calls. tearDown
 * clears the update listener held by UmengUpdateAgent. Each test builds the screen through
 * start(), which keeps the controller for later lifecycle steps. It then clicks a drawer item,
 * pauses the screen or opens the feedback screen, and asserts on the settings, the toasts, the
 * started intents or the recorded call order.
 */
package cn.sylatec.keflex.activity;

import static cn.sylatec.keflex.TestSupport.newProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;

import java.util.Arrays;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.fragment.FeedbackFragment;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen's push tag, update check, feedback and analytics, through the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySdkTest {
    /**
     * Set by each start() so a test can drive later lifecycle steps on the same activity, as the
     * analytics test does with pause.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        newProcess();
        // These lists are static and outlive any activity; without clearing them, the calls of an
        // earlier test would break the exact-order comparisons below.
        MobclickAgent.recorded.clear();
        AVAnalytics.recorded.clear();
    }

    @After
    public void tearDown() {
        // The update SDK keeps the drawer's listener for the life of the process; the next test is a
        // new process.
        UmengUpdateAgent.setUpdateListener(null);
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main-thread work that the activity posted during setup before a test inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void startStoresTheVersionsPushTag() {
        // Seeds an older tag first, so the check below proves that start replaces a stored tag
        // rather than only filling an empty one.
        MyApplication.settings.saveTags("09");
        start();
        // The expected tag is the version name with its dots removed, e.g. versionName "2.1.0"
        // gives "210".
        assertEquals(MyApplication.versionName.replace(".", ""), MyApplication.settings.getPushTag());
    }

    @Test
    public void drawerUpdateItemShowsTheAnswer() {
        MainActivity activity = start();
        // The update check sits under the id drawer_main_exit_item, and its label is the item's
        // first child view.
        ViewGroup item = activity.findViewById(R.id.drawer_main_exit_item);
        assertEquals("检查更新", ((TextView) item.getChildAt(0)).getText().toString());
        // Counting from the current total keeps the check right whatever toasts setup had already
        // shown.
        int toasts = ShadowToast.shownToastCount();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Checking", then the answer.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // The last of the two toasts must be update_no_update, the answer given when no newer
        // version is reported.
        assertEquals(activity.getString(R.string.update_no_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerFeedbackItemOpensTheConversation() {
        MainActivity activity = start();
        activity.findViewById(R.id.drawer_main_feedback_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The feedback click must start exactly one activity; a second poll of the queue must find
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        UmengFeedbackActivity feedback = Robolectric.buildActivity(UmengFeedbackActivity.class, intent).setup().get();
        // The feedback fragment's view is a TextView, and it must name the conversation_id extra
        // that the main screen put in the intent.
        Fragment fragment = feedback.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("反馈会话 " + intent.getStringExtra("conversation_id"),
                ((TextView) ((FeedbackFragment) fragment).getView()).getText().toString());
    }

    @Test
    public void menuEventsAndPagesReachBothAnalytics() {
        MainActivity activity = start();
        // The collection item moves the screen from the home section to the course section; idling
        // lets the fragment change finish before the pause.
        activity.findViewById(R.id.drawer_main_collection_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        // BaseActivity and MainActivity each report the activity's pause and resume to Umeng.
        assertEquals(Arrays.asList("onEvent main_menu_home", "onResume MainActivity", "onResume MainActivity",
                "onPageStart HomeFragment", "onEvent main_menu_course", "onPageEnd HomeFragment",
                "onPageStart CourseFragment", "onPageEnd CourseFragment", "onPause MainActivity",
                "onPause MainActivity"), MobclickAgent.recorded);
        // AVAnalytics gets a single onResume and onPause and reports fragments as
        // onFragmentStart/End, whereas the MobclickAgent list holds each activity callback twice
        // and uses onPageStart/End.
        assertEquals(Arrays.asList("onEvent main_menu_home", "onResume MainActivity",
                "onFragmentStart HomeFragment", "onEvent main_menu_course", "onFragmentEnd HomeFragment",
                "onFragmentStart CourseFragment", "onFragmentEnd CourseFragment", "onPause MainActivity"),
                AVAnalytics.recorded);
    }

    @Test
    public void theFeedbackScreenTurnedRefreshesOnANewIntent() {
        MainActivity activity = start();
        activity.findViewById(R.id.drawer_main_feedback_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<UmengFeedbackActivity> feedback =
                Robolectric.buildActivity(UmengFeedbackActivity.class, intent).setup();
        // recreate rebuilds the activity as on a configuration change, and newIntent then hands
        // the same intent to the rebuilt instance; its fragment must still show that conversation.
        feedback.recreate();
        feedback.newIntent(intent);
        Fragment fragment = feedback.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("反馈会话 " + intent.getStringExtra("conversation_id"),
                ((TextView) ((FeedbackFragment) fragment).getView()).getText().toString());
    }
}
