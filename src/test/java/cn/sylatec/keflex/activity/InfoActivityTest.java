/*
 * Drives the about screen under Robolectric, from the main screen through to the behaviour of each
 * link. Clicking the drawer's about item on MainActivity gives an intent, which starts
 * InfoActivity, and its WebView must load the configured about URL. The test then fetches that URL
 * itself, collects every href in page order, and hands each link to the WebView client in turn. It
 * checks which links load in place, which leave through an ACTION_VIEW intent, and which one
 * copies an account to the clipboard and confirms with a dialog. assertOpensOutside must follow
 * follow, since it reads the intent that the followed link just started.
 */
package cn.sylatec.keflex.activity;

import static cn.sylatec.keflex.TestSupport.newProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.sylatec.keflex.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The about page, opened from the drawer, and what its links do. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Requires the activity's WebViewClient to claim the link by returning true, instead of
     * leaving the load to the WebView. It then drains the main looper so any load, dialog or
     * startActivity posted for the link has run before the caller asserts.
     */
    private static void follow(WebView webView, String link) {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the hand-off of
     * one link; if no activity was started the intent is null and getAction throws.
     */
    private static void assertOpensOutside(InfoActivity activity, String link) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());
    }

    @Test
    public void aboutPageLoadsAndHandlesItsLinks() throws Exception {
        newProcess();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.drawer_main_about_item).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Only the started intent is needed from the main screen, so it is torn down before the
        // about screen is built from that intent.
        main.destroy();
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        assertEquals(activity.getString(R.string.keflex_about_url), web.getLastLoadedUrl());

        // The links of the page the content server serves there.
        String page = new Scanner(new URL(web.getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The "\\A" delimiter matches only at the start of input, so the single next() above
        // returns the whole body; this text check ties that body to the about page.
        assertTrue(page.contains("关于我们"));
        List<String> links = new ArrayList<String>();
        // Captures each double-quoted href value in document order, so the indexes used below (0
        // disclaimer, 1 activation, 4 copy) depend on the order of the anchors in the page.
        for (Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(page); m.find(); ) {
            links.add(m.group(1));
        }
        // Exactly six anchors are expected; one more or one less would shift every index used
        // below.
        assertEquals(6, links.size());
        // Fires the page-started and page-finished callbacks so the activity treats the first load
        // as done before any link is followed.
        web.performSuccessfulPageLoadClientCallbacks();
        // Disclaimer and phone activation load in the page; once loaded, the loading dialog is gone.
        follow(webView, links.get(0));
        assertEquals(links.get(0), web.getLastLoadedUrl());
        // %2F is an encoded '/', so this confirms that the second link carries "activation/mobile"
        // in its query before it is loaded in place.
        assertTrue(links.get(1).contains("Factivation%2Fmobile"));
        follow(webView, links.get(1));
        assertEquals(links.get(1), web.getLastLoadedUrl());
        // progressDialog is read straight from the activity field; after the in-page loads it must
        // be hidden.
        assertFalse(activity.progressDialog.isShowing());
        // Mail, phone and other pages go to outside apps.
        for (int i : new int[] {2, 3, 5}) {
            // Links 2, 3 and 5 must each start exactly one ACTION_VIEW intent whose data is the
            // same URI; link 4 is left out here because it is the copy link.
            follow(webView, links.get(i));
            assertOpensOutside(activity, links.get(i));
        }
        follow(webView, links.get(4));
        // The copy link puts the account on the clipboard and says so.
        assertEquals("exampleaccount", activity.getSystemService(ClipboardManager.class).getText().toString());
        // The confirmation is the most recent AlertDialog, and its message must be
        // info_dialog_message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.info_dialog_message), shadowOf(dialog).getMessage().toString());
        // Pressing the positive button and then idling lets the dismissal run before isShowing is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
