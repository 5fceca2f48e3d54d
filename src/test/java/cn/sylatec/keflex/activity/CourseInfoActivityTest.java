/*
 * Tests CourseInfoActivity opened as TestSupport.openCourse opens it, on StandInServer's course
 * data, with newProcess before each test so that no sign-in or cached statics carry over. The
 * tests cover the filled page and its back button, the header fading in on scroll, and the full
 * description page with its script bridge. They also cover buying while signed out, which leads to
 * login for a result, and buying while signed in. Signed in, an unpaid answer ends in a failure
 * toast, while a paid answer plus StandInServer.markBought unlocks a paid session. The rest check
 * the price in the buy dialog and a description link that no app handles.
 */
package cn.sylatec.keflex.activity;

import static cn.sylatec.keflex.TestSupport.newProcess;
import static cn.sylatec.keflex.TestSupport.openCourse;
import static cn.sylatec.keflex.TestSupport.signIn;
import static cn.sylatec.keflex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.common.imageview.ImageViewerActivity;
import cn.sylatec.keflex.R;

import com.alipay.sdk.app.k;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The course page (jobs 14-18), opened as a deep link opens it, on the stand-in's courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest {

    @Before
    public void setUp() {
        newProcess();
    }

    @After
    public void tearDown() {
        // Undoes the true that the paid-session test passes, so every test starts from false.
        k.answerPaidForTest(false);
    }

    /** The course page as a link opens it, once it is filled. */
    private static CourseInfoActivity open(int courseId) throws Exception {
        final CourseInfoActivity activity = openCourse(courseId);
        // courseDetail set and progressDialog gone means the page has been filled and no load is
        // pending.
        waitFor(() -> activity.courseDetail != null && activity.progressDialog == null);
        return activity;
    }

    /** A finger tap on the row's title, beside its download button. */
    private static void tapRow(ListView list, int position) {
        // getChildAt counts visible children, so position matches the adapter position only while
        // the list is unscrolled.
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // x = 10 lands on the row's title side; the down and up 50 ms apart make a tap, and the
        // 500 ms idle lets ListView's posted click run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static AlertDialog confirmPurchase(CourseInfoActivity activity) {
        // Only a signed-in user gets this dialog; signed out, the buy button starts LoginActivity
        // instead.
        activity.buyButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    @Test
    public void showsTheCourseWithItsSessionsAndBackCloses() throws Exception {
        CourseInfoActivity activity = open(15);

        assertEquals("药理入门 - 第一课 药物作用", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.priceLayout.getVisibility());
        assertEquals("￥39.00", activity.priceView.getText().toString());
        assertEquals("￥59.00", activity.originalPriceView.getText().toString());
        // The original price must be drawn struck through.
        assertTrue((activity.originalPriceView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(activity.descriptionView.getText().toString().contains("常用药物的作用、用法与注意事项。"));
        assertEquals(2, activity.chapterList.getAdapter().getCount());
        // Row 1 is the second session, with its own title and download button.
        View row = activity.chapterList.getAdapter().getView(1, null, activity.chapterList);
        assertEquals("第二课 用药安全", ((TextView) row.findViewById(R.id.episode_list_item_title)).getText().toString());
        assertNotNull(row.findViewById(R.id.episode_list_item_button));

        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHeaderFadesInAsThePageScrolls() throws Exception {
        CourseInfoActivity activity = open(18);
        View container = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        int toolbarHeight = activity.getSupportActionBar().getHeight();
        View scrollView = activity.findViewById(R.id.scrollView);

        // The first scroll after the page is filled only takes it back to the top.
        scrollView.scrollTo(0, toolbarHeight / 2);
        // Half the toolbar height scrolled gives alpha 127 of 255 (±2) and moves the cover down a
        // quarter toolbar height, half the scroll: with a 56 px toolbar, scroll 28, alpha about
        // 127, top margin 14.
        scrollView.scrollTo(0, toolbarHeight / 2);
        // Read through reflection from the container's mBackground field.
        ColorDrawable background = ReflectionHelpers.getField(container, "mBackground");
        // The unsigned shift >>> 24 yields the alpha byte as 0 to 255, never negative.
        assertEquals(127, background.getColor() >>> 24, 2);
        assertEquals(toolbarHeight / 4,
                ((FrameLayout.LayoutParams) activity.coverImage.getLayoutParams()).topMargin);
    }

    @Test
    public void theFullDescriptionShowsTheTextAndAPictureOpensTheViewer() throws Exception {
        CourseInfoActivity activity = open(12);
        activity.expandButton.performClick();
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseInfoSummaryActivity.class.getName(), summary.getComponent().getClassName());

        // Builds the summary page from the intent that the expand button started.
        CourseInfoSummaryActivity page = Robolectric.buildActivity(CourseInfoSummaryActivity.class, summary)
                .setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        // The description arrives as HTML through loadDataWithBaseURL, wrapped in a content div,
        // with a viewBigPicture call in the page.
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<div id=\"content\"><p>从病史采集到体格检查的基本功。</p>"));
        assertTrue(html.contains("viewBigPicture"));

        // The page's script reaches only the bridge's @JavascriptInterface methods.
        Object bridge = web.getJavascriptInterface("Android");
        Method viewBigPicture = bridge.getClass().getMethod("viewBigPicture", String.class);
        assertNotNull(viewBigPicture.getAnnotation(JavascriptInterface.class));
        // setAccessible lets invoke reach the method even when the bridge's class is not public.
        viewBigPicture.setAccessible(true);
        viewBigPicture.invoke(bridge, "http://keflex.content.example:18080/image/cover12.png");
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is given the larger picture: "original/" is inserted after "image/" in the
        // path.
        assertEquals("http://keflex.content.example:18080/image/original/cover12.png",
                viewer.getStringExtra("imageUrl"));

        // Links open outside the app.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://keflex.content.example:18080/about"));
        // A true return means the WebView does not load the link itself; an ACTION_VIEW intent is
        // started for it instead.
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void buyingUnsignedAsksToLogInAndReloadsOnReturn() throws Exception {
        CourseInfoActivity activity = open(15);
        // Signed out, buying shows no dialog and starts LoginActivity for a result under request
        // code 1000.
        activity.buyButton.performClick();

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1000, login.requestCode);

        // Even a cancelled login reloads the page: the loading dialog appears at once and then
        // clears.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(activity.progressDialog);
        waitFor(() -> activity.progressDialog == null);
    }

    @Test
    public void buyingSignedInLoadsThePayPageAndEndsUnpaid() throws Exception {
        signIn();
        CourseInfoActivity activity = open(15);
        // Clearing the log makes the pay-page URL the first entry under the "test" tag.
        ShadowLog.clear();
        confirmPurchase(activity);

        waitFor(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
        // The pay page comes from the course's status.
        assertTrue(ShadowLog.getLogsForTag("test").get(0).msg.endsWith("/pay?courseId=15"));
        // The course stays unbought, so the price still shows.
        assertEquals(View.VISIBLE, activity.priceLayout.getVisibility());
    }

    @Test
    public void aPaidSessionOpensOnlyOnceThePaidAnswerHasBoughtTheCourse() throws Exception {
        signIn();
        CourseInfoActivity activity = open(15);
        // Before buying, tapping a paid session loads and then opens no player.
        tapRow(activity.chapterList, 1);
        assertNotNull(activity.progressDialog);
        waitFor(() -> activity.progressDialog == null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        k.answerPaidForTest(true);
        StandInServer.markBought(15);
        final AlertDialog confirm = confirmPurchase(activity);

        // Waits for a dialog other than the confirmation, with the second loading dialog gone and
        // the bought message shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm && activity.progressDialog2 == null
                && "已购买该课程".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The last entry MobclickAgent recorded must be a purchase event valued 39, the shown
        // price of 39.00 as a whole number.
        assertTrue(MobclickAgent.recorded.get(MobclickAgent.recorded.size() - 1).startsWith("onEventValue purchase"));
        assertTrue(MobclickAgent.recorded.get(MobclickAgent.recorded.size() - 1).endsWith(" 39"));

        // Confirming reloads the course until courseDetail reports it bought.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.progressDialog == null && activity.courseDetail.isBuy);
        assertEquals(View.GONE, activity.priceLayout.getVisibility());
        // The list adapter's own info must turn bought as well, since the session rows are what
        // open the player.
        assertTrue(activity.adapter.info.isBuy);

        tapRow(activity.chapterList, 1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent player = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // A bought course's paid session starts VideoPlayerActivity for a result, with the video
        // URL in "url".
        assertEquals("http://keflex.content.example:18080/video/15_10.mp4", player.getStringExtra("url"));
    }

    @Test
    public void theBuyDialogShowsThePrice() throws Exception {
        signIn();
        open(15).buyButton.performClick();
        // The dialog's message is the same price the page shows.
        assertEquals("￥39.00", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aDescriptionLinkThatNoAppOpensIsIgnored() throws Exception {
        CourseInfoActivity activity = open(12);
        activity.expandButton.performClick();
        CourseInfoSummaryActivity page = Robolectric.buildActivity(CourseInfoSummaryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        // checkActivities(true) makes starting an intent that no activity resolves throw; the
        // client must still return true without that exception escaping.
        shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "keflex-none://x"));
    }
}
