package cn.sylatec.keflex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.activity.CourseInfoActivity;
import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.keflex.activity.VideoPlayerActivity;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.Course;

import com.dd.CircularProgressButtonIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * A lesson's download from its row on the course page, and the drawer's download manager, on the
 * stand-in content server over Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDownloadTest {

    @Before
    public void start() {
        StandInServer.ensureStarted();
        StandInServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void clear() {
        DbManager.getInstance(RuntimeEnvironment.getApplication()).close();
        DownloadListAdapter.videos.clear();
        DownloadListAdapter.buttons.clear();
        DownloadListAdapter.downloaders.clear();
        DownloadListAdapter.paths.clear();
    }

    @Test
    public void aFreeLessonDownloadsWithItsMd5AndPlaysFromItsRow() throws Exception {
        CourseInfoActivity page = openCourse(12);
        CircularProgressButtonIcon button = download(page, 0);

        File file = new File(MyApplication.getDownloadDir(), "12_7.mp4");
        assertEquals(65536, file.length());
        assertEquals(md5(file), DbManager.getInstance(page).getDownloadedItems().get(0).md5.toLowerCase());
        button.performClick();
        assertPlays(page, file);
    }

    @Test
    public void theManagerListsPlaysAndDeletesADownloadedLesson() throws Exception {
        download(openCourse(12), 0);
        File file = new File(MyApplication.getDownloadDir(), "12_7.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawer_main_download_item).performClick();
        idle();
        final ListView list = (ListView) main.findViewById(R.id.download_list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertPlays(main, file);
        assertEquals("7", DbManager.getInstance(main).getLearnedRecords().get(0).sessionId);

        // A long press selects the row; Back leaves the selection; selected again, the delete
        // action removes it.
        list.setItemChecked(0, true);
        idle();
        assertEquals(1, list.getCheckedItemCount());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(0, list.getCheckedItemCount());
        list.setItemChecked(0, true);
        idle();
        main.findViewById(R.id.download_delete_action).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !file.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(DbManager.getInstance(main).getDownloadedItems().isEmpty());
    }

    @Test
    public void aCorruptedFileIsDeletedWithItsMessage() throws Exception {
        StandInServer.corruptVideo(7);
        CourseInfoActivity page = openCourse(12);
        rowButton(page, 0).performClick();
        waitFor(() -> "下载过程中数据丢失，需重新下载".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(MyApplication.getDownloadDir(), "12_7.mp4").exists());
        assertTrue(DbManager.getInstance(page).getDownloadedItems().isEmpty());
    }

    @Test
    public void noNewDownloadStartsOnMobileData() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        CourseInfoActivity page = openCourse(12);
        rowButton(page, 0).performClick();
        waitFor(() -> page.getString(R.string.data_network_warning).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DownloadListAdapter.videos.isEmpty());
    }

    @Test
    public void aPaidLessonAsksASignedOutUserToLogIn() throws Exception {
        CourseInfoActivity page = openCourse(12);
        rowButton(page, 1).performClick();
        idle();
        assertEquals(page.getString(R.string.common_login_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The course page as the app opens it: a Course under "newCourse". */
    private static CourseInfoActivity openCourse(int id) {
        Course course = new Course();
        course.id = id;
        course.title = "";
        course.summary = "";
        course.picUrl = "";
        Bundle extras = new Bundle();
        extras.putSerializable("newCourse", course);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtras(extras);
        return Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
    }

    private static CircularProgressButtonIcon rowButton(Activity page, int position) throws Exception {
        final ListView list = (ListView) page.findViewById(R.id.chapterList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return (CircularProgressButtonIcon) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.episode_list_item_button);
    }

    private static CircularProgressButtonIcon download(Activity page, int position) throws Exception {
        final CircularProgressButtonIcon button = rowButton(page, position);
        button.performClick();
        waitFor(() -> button.f() == com.dd.i.COMPLETE);
        return button;
    }

    private static void assertPlays(Activity from, File file) {
        Intent player = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(file.getPath(), player.getStringExtra("url"));
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // The shadow leaves the type's name, which Android gives as "WIFI" or "MOBILE", unset.
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
