package cn.sylatec.keflex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The advert web page, opened the way a home banner without a course opens it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String AD_URL = "http://keflex.content.example:18080/page/spring";

    private static void drag(View page, View view, int fromY, int toY) {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pageWithSlidingToolbarProgressHistoryAndDownloads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", AD_URL).putExtra("title", "春季新课");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_obser_view);
        ShadowWebView web = shadowOf(webView);
        assertEquals(AD_URL, web.getLastLoadedUrl());
        assertEquals("春季新课", activity.toolbar.getTitle());

        // A tall page (Robolectric's WebView lays out no page, so its frame is made tall): a touch
        // on the page and dragging it up slide the toolbar away, dragging it down brings it back.
        ((View) webView.getParent()).setMinimumHeight(5000);
        shadowOf(Looper.getMainLooper()).idle();
        int height = activity.toolbar.getHeight();
        assertTrue(height > 0);
        drag(webView, activity.scrollView, 700, 100);
        assertEquals(-height, activity.toolbarLayout.getTranslationY(), 0.01);
        drag(webView, activity.scrollView, 300, 500);
        assertEquals(0, activity.toolbarLayout.getTranslationY(), 0.01);

        // A followed link: the bar shows its progress and hides when the page is done.
        web.performSuccessfulPageLoadClientCallbacks();
        web.pushEntryToHistory(AD_URL);
        web.pushEntryToHistory(AD_URL + "#more");
        webView.loadUrl(AD_URL + "#more");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // A download goes to the app that can take it.
        web.getDownloadListener().onDownloadStart(AD_URL + ".apk", "", "", "application/vnd.android.package-archive", 10);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(AD_URL + ".apk"), download.getData());

        // Back walks the history, then needs two presses to close.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.back_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
