package cn.sylatec.keflex.adapter;

import static cn.sylatec.keflex.TestSupport.finishTasks;
import static cn.sylatec.keflex.TestSupport.network;
import static cn.sylatec.keflex.TestSupport.newProcess;
import static cn.sylatec.keflex.TestSupport.openCourse;
import static cn.sylatec.keflex.TestSupport.sessionRow;
import static cn.sylatec.keflex.TestSupport.signIn;
import static cn.sylatec.keflex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.widget.ListView;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.activity.CourseInfoActivity;
import cn.sylatec.keflex.activity.LoginActivity;
import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.keflex.activity.VideoPlayerActivity;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.util.DownloadThread;
import cn.sylatec.keflex.util.FileDownloader;

import com.dd.CircularProgressButtonIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * A lesson's download from its row on the course page, and the drawer's download manager, on the
 * stand-in content server over Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDownloadTest {

    @Before
    public void start() {
        // A new process on Wi-Fi, so every test starts with downloads allowed.
        newProcess();
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void clear() {
        // These collections are static; without clearing them, a download from one test would
        // still be there in the next.
        DownloadListAdapter.videos.clear();
        DownloadListAdapter.buttons.clear();
        DownloadListAdapter.downloaders.clear();
        DownloadListAdapter.paths.clear();
    }

    @Test
    public void aFreeLessonDownloadsWithItsMd5AndPlaysFromItsRow() throws Exception {
        CourseInfoActivity page = openCourse(12);
        // Waits for the first row's download to finish.
        CircularProgressButtonIcon button = download(page, 0);

        // The file is named after course 12 and session 7.
        File file = new File(MyApplication.getDownloadDir(), "12_7.mp4");
        assertSavedWhole(page, file);
        // A tap on a finished row plays the saved file instead of downloading again.
        button.performClick();
        assertPlays(page, file);
    }

    @Test
    public void aTapPausesTheDownloadAndAnotherResumesIt() throws Exception {
        CourseInfoActivity page = openCourse(12);
        CircularProgressButtonIcon button = pausedDownload(page);
        File file = new File(MyApplication.getDownloadDir(), "12_7.mp4");
        assertTrue(button.e() > 0 && button.e() < 65536);
        // Paused midway, the file does not yet exist under its final name.
        assertFalse(file.exists());

        // The second tap resumes the download, which then runs to the end.
        button.performClick();
        assertEquals("继续下载", ShadowToast.getTextOfLatestToast());
        waitFor(() -> button.f() == com.dd.i.COMPLETE);
        assertSavedWhole(page, file);
    }

    @Test
    public void aLongPressDropsTheDownloadAndATapFetchesItAgain() throws Exception {
        CourseInfoActivity page = openCourse(12);
        CircularProgressButtonIcon button = pausedDownload(page);
        File file = new File(MyApplication.getDownloadDir(), "12_7.mp4");
        // First the paused row, then the finished one: each is dropped and downloads whole again.
        for (int round = 0; round < 2; round++) {
            // The same button object serves both rounds, since the row is not rebuilt.
            button.performLongClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("初始化下载控件,重新下载", shadowOf(dialog).getMessage().toString());
            // Confirming drops the downloader, the file and the stored row, and resets the button.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(DownloadListAdapter.downloaders.containsKey("12_7"));
            assertFalse(file.exists());
            assertEquals(com.dd.i.IDLE, button.f());
            assertTrue(DbManager.getInstance(page).getDownloadedItems().isEmpty());

            // A new tap asks for the address again and downloads the whole file.
            button.performClick();
            assertEquals("正在获取下载地址", ShadowToast.getTextOfLatestToast());
            waitFor(() -> button.f() == com.dd.i.COMPLETE);
            assertSavedWhole(page, file);
        }
    }

    @Test
    public void aSecondDownloadWaitsForTheFirst() throws Exception {
        CircularProgressButtonIcon first = rowButton(openCourse(12), 0);
        CircularProgressButtonIcon second = rowButton(openCourse(18), 0);
        // Both taps come before any download work runs.
        first.performClick();
        second.performClick();
        // Running the queued tasks lets the first download start, while the second is made to
        // wait.
        finishTasks();
        idle();
        assertEquals("等待下载", ShadowToast.getTextOfLatestToast());
        // The second lesson has not begun writing, so there is no 18_11.mp4.tmp yet.
        assertFalse(new File(MyApplication.getDownloadDir(), "18_11.mp4.tmp").exists());

        // Once the first ends the second runs too, and both rows are then stored.
        waitFor(() -> second.f() == com.dd.i.COMPLETE);
        assertEquals(com.dd.i.COMPLETE, first.f());
        assertEquals(2, DbManager.getInstance(MyApplication.appContext).getDownloadedItems().size());
    }

    @Test
    public void theManagerListsPlaysAndDeletesADownloadedLesson() throws Exception {
        download(openCourse(12), 0);
        File file = new File(MyApplication.getDownloadDir(), "12_7.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the download manager from the drawer.
        main.findViewById(R.id.drawer_main_download_item).performClick();
        idle();
        final ListView list = (ListView) main.findViewById(R.id.download_list_view);
        // The list fills in the background, so its count is polled.
        waitFor(() -> list.getAdapter().getCount() == 1);

        // A row view is built from the adapter to pass with the click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertPlays(main, file);
        // Playing from the manager also records the lesson as watched.
        assertEquals("7", DbManager.getInstance(main).getLearnedRecords().get(0).sessionId);

        // A long press selects the row; Back, or opening the drawer, leaves the selection; selected
        // again, the delete action removes it.
        list.setItemChecked(0, true);
        idle();
        assertEquals(1, list.getCheckedItemCount());
        // Back goes through dispatchKeyEvent, so the selection mode sees it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(0, list.getCheckedItemCount());
        list.setItemChecked(0, true);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Opened without animation, the drawer clears the selection at once.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertEquals(0, list.getCheckedItemCount());
        drawer.closeDrawer(GravityCompat.START, false);
        list.setItemChecked(0, true);
        idle();
        main.findViewById(R.id.download_delete_action).performClick();
        idle();
        // Confirms the delete prompt; the file goes in the background, so its absence is polled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !file.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(DbManager.getInstance(main).getDownloadedItems().isEmpty());
    }

    @Test
    public void aCorruptedFileIsDeletedWithItsMessage() throws Exception {
        // The server's content for session 7 is damaged before the download starts.
        StandInServer.corruptVideo(7);
        CourseInfoActivity page = openCourse(12);
        rowButton(page, 0).performClick();
        // The download ends with the data-lost toast, and neither the file nor the row remains.
        waitFor(() -> "下载过程中数据丢失，需重新下载".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(MyApplication.getDownloadDir(), "12_7.mp4").exists());
        assertTrue(DbManager.getInstance(page).getDownloadedItems().isEmpty());
    }

    @Test
    public void onMobileDataANewDownloadStartsOnlyWhenWifiOnlyIsOff() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // With Wi-Fi only set on mobile data, the tap only warns and queues nothing.
        MyApplication.settings.setWifiOnly(true);
        CourseInfoActivity page = openCourse(12);
        rowButton(page, 0).performClick();
        waitFor(() -> page.getString(R.string.data_network_warning).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DownloadListAdapter.videos.isEmpty());

        // With the setting off, the same tap downloads.
        MyApplication.settings.setWifiOnly(false);
        rowButton(page, 0).performClick();
        waitFor(() -> new File(MyApplication.getDownloadDir(), "12_7.mp4").exists());
    }

    @Test
    public void aPaidLessonNeedsALoginThenThePurchase() throws Exception {
        CourseInfoActivity page = openCourse(12);
        // Row 1 is the paid session; signed out, the tap asks the user to log in.
        rowButton(page, 1).performClick();
        idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.common_login_message), shadowOf(prompt).getMessage().toString());
        // Accepting starts LoginActivity, which is built but not filled in; signIn does the
        // sign-in.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();

        signIn();
        rowButton(page, 1).performClick();
        // Signed in but not bought, the tap refuses with the purchase toast.
        assertEquals("需要购买后才能观看此课程", ShadowToast.getTextOfLatestToast());

        // Once the server marks course 12 bought, the paid session downloads.
        StandInServer.markBought(12);
        download(openCourse(12), 1);
        // Session 8's file is 98304 bytes, one and a half times the 65536 bytes of session 7.
        assertEquals(98304, new File(MyApplication.getDownloadDir(), "12_8.mp4").length());
    }

    private static CircularProgressButtonIcon rowButton(Activity page, int position) throws Exception {
        return (CircularProgressButtonIcon) sessionRow(page, position).findViewById(R.id.episode_list_item_button);
    }

    private static CircularProgressButtonIcon download(Activity page, int position) throws Exception {
        // The row's button is looked up again on every call.
        final CircularProgressButtonIcon button = rowButton(page, position);
        button.performClick();
        waitFor(() -> button.f() == com.dd.i.COMPLETE);
        return button;
    }

    /**
     * Starts the download of the page's free lesson and taps its button again once the download
     * thread runs. The test holds the store meanwhile, so the thread waits there after its first
     * piece until the tap is in.
     */
    private static CircularProgressButtonIcon pausedDownload(Activity page) throws Exception {
        CircularProgressButtonIcon button = rowButton(page, 0);
        button.performClick();
        // Finishing tasks, running the looper and finishing tasks again takes the download from
        // its address request to a running DownloadThread.
        finishTasks();
        idle();
        finishTasks();
        // Without holding the store's lock, the thread could write all 65536 bytes before the
        // pause tap lands.
        synchronized (DbManager.getInstance(page)) {
            idle();
            button.performClick();
        }
        // The tap is taken as a pause.
        assertEquals("暂停下载", ShadowToast.getTextOfLatestToast());
        // The paused thread must end; the button is returned only once no DownloadThread remains.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DownloadThread));
        idle();
        return button;
    }

    /** The lesson's file came whole, and the row stored for it holds the file's MD5. */
    private static void assertSavedWhole(Activity page, File file) throws Exception {
        // The free lesson's file is 65536 bytes in full.
        assertEquals(65536, file.length());
        // The stored MD5 is lowered before it is compared with the file's lower-case hex.
        assertEquals(md5(file), DbManager.getInstance(page).getDownloadedItems().get(0).md5.toLowerCase());
    }

    private static void assertPlays(Activity from, File file) {
        // The next started activity must be the player, opened on the local file's path.
        Intent player = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(file.getPath(), player.getStringExtra("url"));
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // BigInteger with sign 1 reads the digest as positive, and %032x keeps leading zeros, so a
        // digest starting with byte 0x0a still gives 32 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefreshEmptiesTheManagerOnceItsLessonIsGone() throws Exception {
        // A row is stored straight into DbManager with no file behind it, so the manager lists one
        // lesson.
        DownloadRecord record = new DownloadRecord();
        record.uniqueId = "12_7";
        record.title = "第一课 病史采集";
        record.downloadUrl = "";
        DbManager.getInstance(MyApplication.appContext).saveDownloadedItem(record, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawer_main_download_item).performClick();
        idle();
        final ListView list = (ListView) main.findViewById(R.id.download_list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);

        // Deleted from the store behind the list; only the refresh makes the list drop it.
        DbManager.getInstance(main).deleteDownloadedItem("12_7");
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.container))
                .onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    /** The row's view made anew, as the list makes it, takes the resumed progress; the file is left closed. */
    @Test
    public void aRowMadeAgainResumesTheDownloadThatLeavesNoFileOpen() throws Exception {
        CourseInfoActivity page = openCourse(12);
        // Paused through the helper, then resumed through a newly built row view.
        pausedDownload(page);
        CircularProgressButtonIcon again = rowButton(page, 0);
        again.performClick();
        waitFor(() -> again.f() == com.dd.i.COMPLETE);
        // Waits for the thread to end, so that any file it left open would show below.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DownloadThread));
        String dir = new File(MyApplication.getDownloadDir()).getCanonicalPath();
        // Each entry of /proc/self/fd links to a file this process has open; none may lie in the
        // download directory.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().startsWith(dir));
        }
    }

    @Test
    public void aVideoTheServerRefusesSavesNoTask() throws Exception {
        // The server refuses the video for session 9.
        FileDownloader downloader = new FileDownloader("http://keflex.content.example:18080/video/12_9.mp4",
                new File(MyApplication.getDownloadDir(), "12_9.mp4").getPath(), "12_9", 1, MyApplication.appContext,
                new Handler(Looper.getMainLooper()));
        // prepare gives null for the refused video, and no downloading task is saved for 12_9.
        assertNull(downloader.prepare());
        assertFalse(DbManager.getInstance(MyApplication.appContext).hasDownloadingTask("12_9"));
    }
}
