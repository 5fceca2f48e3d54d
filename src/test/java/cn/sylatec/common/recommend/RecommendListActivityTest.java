/*
 * Tests RecommendListActivity, which lists apps for product type 10 from StandInServer. One test
 * checks the rows, then taps the first, confirms, and follows the download to external storage
 * through a progress dialog to a toast and an install intent. The other runs a DownloadTask on a
 * URL the server refuses and checks that it toasts, writes no file and starts nothing.
 */
package cn.sylatec.common.recommend;

import static cn.sylatec.keflex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import cn.sylatec.common.R;
import cn.sylatec.common.component.FileDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendListActivityTest {

    @Before
    public void startServer() {
        StandInServer.ensureStarted();
        // Downloads are written under the external storage directory, so storage must report
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static RecommendListActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendListActivity.class).putExtra("productType", 10);
        final RecommendListActivity activity = Robolectric.buildActivity(RecommendListActivity.class, intent).setup().get();
        // open returns only once the adapter is set, so callers can read rows straight away.
        waitFor(() -> activity.adapter != null);
        return activity;
    }

    @Test
    public void listsTheAppsAndATapDownloadsAndInstallsOne() throws Exception {
        final RecommendListActivity activity = open();

        assertEquals(2, activity.adapter.getCount());
        // getView with no view to reuse builds the first row outside the list's layout, so its
        // texts can be read at once.
        final View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("课堂笔记", ((TextView) row.findViewById(R.id.recommend_item_name)).getText().toString());
        assertEquals("随手记下课程要点", ((TextView) row.findViewById(R.id.recommend_item_desc)).getText().toString());
        // The icon comes from the server through SmartImageView.
        waitFor(() -> ((ImageView) row.findViewById(R.id.recommend_item_icon)).getDrawable() != null);
        assertEquals(48, ((ImageView) row.findViewById(R.id.recommend_item_icon)).getDrawable().getIntrinsicWidth());

        // Position 0 with id 0 raises a confirmation dialog, whose positive button starts the
        // download.
        activity.listView.performItemClick(row, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the progress dialog show, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The install intent marks the end of the download; peek leaves it queued, so
        // getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The file is named after the app's name plus ".apk".
        File apk = new File(Environment.getExternalStorageDirectory(), "课堂笔记.apk");
        assertTrue(apk.length() > 0);
        // Max and progress both equal the file's length, so progress counts bytes and has reached
        // the end.
        assertEquals(apk.length(), progress.getMax());
        assertEquals(apk.length(), progress.getProgress());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Uri.fromFile(apk), installer.getData());
    }

    @Test
    public void aDownloadTheServerRefusesToastsAndInstallsNothing() throws Exception {
        RecommendListActivity activity = open();
        // Built by hand so the test controls the URL, a path the server refuses.
        final DownloadTask task = new DownloadTask(activity, new FileDownloader(activity, "dialog"), "missing.apk");
        task.execute(new String[] { "http://keflex.content.example:18080/apk/missing.apk" });
        // AsyncTask sets FINISHED only after onPostExecute has run on the main looper, which
        // waitFor idles, so the toast is already shown by then.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // A refused download leaves no partial file behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "missing.apk").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
