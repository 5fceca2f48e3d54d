/*
 * Each test runs in a new process on Wi-Fi, with the stream registered in Robolectric's
 * MediaPlayer. The helpers chain a course-page tap (lessonFrom, then next) into play, which builds
 * VideoPlayerActivity, hands it a surface and waits for its MediaPlayer to start. Time moves
 * through SystemClock.sleep, which in Robolectric advances the fake clock that the player's
 * position follows. The file's own waitFor runs due main-looper work between real 20 ms sleeps.
 * Watch records are read back from DbManager. The history is reached through MainActivity's
 * drawer, whose controller is paused and restarted around each player as Android would do.
 */
package cn.sylatec.keflex.activity;

import static cn.sylatec.keflex.TestSupport.network;
import static cn.sylatec.keflex.TestSupport.newProcess;
import static cn.sylatec.keflex.TestSupport.openCourse;
import static cn.sylatec.keflex.TestSupport.sessionRow;
import static cn.sylatec.keflex.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.CourseItem;

import com.dd.CircularProgressButtonIcon;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Watching a lesson of the stand-in course 12 (its free session 7) in the player, and the "me"
 * section's watch history. The MediaPlayer is Robolectric's: each source gets a ten-minute media
 * info and a 640x360 picture, and the test creates the surface as a device's window would. The
 * screen lies in landscape, as the player asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class WatchingTest {
    /**
     * The 12_7 path joins course 12 and session 7; the resume checks compare the player's url
     * extra with this exact string.
     */
    private static final String URL = "http://keflex.content.example:18080/video/12_7.mp4";
    /**
     * 600000 ms is the ten minutes that every registered source lasts; seek targets are computed
     * as shares of it.
     */
    private static final int LENGTH = 600000;

    @Before
    public void start() {
        newProcess();
        network(ConnectivityManager.TYPE_WIFI);
        // Robolectric's MediaPlayer accepts only a source with registered media info. The 0 is the
        // preparation delay, so prepare completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(LENGTH, 0));
        // Runs for every MediaPlayer created, including the one made again when the surface
        // returns.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // Written straight into the shadow's fields so that the player reads a 640 by 360
            // picture.
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
    }

    @Test
    public void aLessonFromTheCoursePagePlaysWithItsControls() throws Exception {
        VideoPlayerActivity player = play(lessonFrom(openCourse(12)));
        MediaPlayer media = player.playerHelper.mediaPlayer;
        assertEquals(DataSource.toDataSource(URL), shadowOf(media).getDataSource());
        // Starting playback alone already stored the record, before any pause or return.
        CourseItem watched = DbManager.getInstance(player).getLearnedRecords().get(0);
        assertEquals("12 7 临床基础 第一课 病史采集", watched.courseId + " " + watched.sessionId + " "
                + watched.courseTitle + " " + watched.title);

        // Pause holds the position and shows "play"; forward and back step 20 ms; the progress
        // bar seeks to its share of the length; play goes on and shows "pause".
        SystemClock.sleep(5000);
        View play = player.findViewById(R.id.play);
        click(play);
        // Read right after the pause; the next five seconds must leave it unchanged.
        int at = media.getCurrentPosition();
        SystemClock.sleep(5000);
        assertEquals(State.PAUSED, shadowOf(media).getState());
        assertEquals(at, media.getCurrentPosition());
        // The play button's background shows its mode: after a pause it is built from video_play.
        assertEquals(R.drawable.video_play, shadowOf(play.getBackground()).getCreatedFromResId());
        // Forward moves 20 ms on, and back then moves the same 20 ms back to at.
        click(player.findViewById(R.id.forward));
        assertEquals(at + 20, media.getCurrentPosition());
        click(player.findViewById(R.id.back));
        assertEquals(at, media.getCurrentPosition());
        SeekBar progress = (SeekBar) player.findViewById(R.id.progress);
        // The touch lands in the middle of the view, which maps to a value near half the bar,
        // hence the 40 to 60 range.
        touch(progress, progress.getWidth() / 2, progress.getHeight() / 2);
        assertTrue(progress.getProgress() > 40 && progress.getProgress() < 60);
        // Integer maths: if progress were 50 of a max of 100, the player would be sought to 600000
        // * 50 / 100 = 300000 ms.
        assertEquals(LENGTH * progress.getProgress() / progress.getMax(), media.getCurrentPosition());
        click(play);
        // Time of the last press, from which the hiding delay is measured.
        long pressed = System.currentTimeMillis();
        assertEquals(State.STARTED, shadowOf(media).getState());
        assertEquals(R.drawable.video_pause, shadowOf(play.getBackground()).getCreatedFromResId());

        // The volume bar stands upright: a touch a quarter down from its top sets 75 of 100.
        View volume = player.findViewById(R.id.volume);
        assertTrue(volume.getHeight() > volume.getWidth());
        // The touch is a quarter of the height down from the top.
        touch(volume, volume.getWidth() / 2, volume.getHeight() / 4);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The expected index is truncated: with a stream maximum of 15 it is (int) 11.25 = 11.
        assertEquals((int) (75 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100d),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Left alone the controls hide (9 to 12 s after the last press); a touch brings them back.
        waitFor(() -> player.controlsLayout.getVisibility() == View.GONE, 15000);
        // The hiding must not come early: at least 8 s after the last press.
        assertTrue(System.currentTimeMillis() - pressed > 8000);
        assertEquals(View.GONE, volume.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (10, 10) on the activity is enough to show the controls again.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        assertEquals(View.VISIBLE, volume.getVisibility());
    }

    @Test
    public void leavingStoresWhereTheUserStoppedAndTheHistoryResumesThere() throws Exception {
        VideoPlayerActivity player = play(lessonFrom(openCourse(12)));
        SeekBar progress = (SeekBar) player.findViewById(R.id.progress);
        // A tap at a third of the bar, about 200000 ms; the check below makes sure the seek went
        // well past the first minute.
        touch(progress, progress.getWidth() / 3, progress.getHeight() / 2);
        int target = LENGTH * progress.getProgress() / progress.getMax();
        // Read right after the seek, so it is where the user stopped.
        int stopped = player.playerHelper.mediaPlayer.getCurrentPosition();
        assertTrue(target > 60000);

        back(player);
        // Back finishes with result code 1000 and the seek target in the "progress" extra.
        assertEquals(1000, shadowOf(player).getResultCode());
        assertEquals(target, shadowOf(player).getResultIntent().getIntExtra("progress", -1));
        // The stored end time is mm:ss of the stop. For example, 200000 ms gives 3 minutes and 200
        // % 60 = 20 seconds, which is "03:20".
        assertEquals(String.format("%02d:%02d", stopped / 60000, stopped / 1000 % 60),
                DbManager.getInstance(player).getLearnedRecords().get(0).endTime);

        // The "me" section lists the lesson; its row opens it where the user stopped, and again
        // where the user stopped the second time.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView history = openHistory(main);
        View row = history.getChildAt(0);
        assertEquals("第一课 病史采集", ((TextView) row.findViewById(R.id.lesson_item_title)).getText());
        assertEquals("临床基础", ((TextView) row.findViewById(R.id.lesson_item_subtitle)).getText());
        // The first resume must start at the stored stop, within the second that the history
        // keeps.
        int resumed = resume(controller, history);
        assertAbout(stopped, resumed);
        // The second resume starts a minute later, since the first watched 60 s before going back.
        assertAbout(resumed + 60000, resume(controller, history));
    }

    /** Within the second that the history stores; the looper's frames move the clock a little. */
    private static void assertAbout(int expected, int actual) {
        // The two values must be less than 1000 ms apart either way; the message shows both when
        // it fails.
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 1000);
    }

    /** Taps the history row, watches a minute in the player it opens and returns to the list. */
    private static int resume(ActivityController<MainActivity> controller, RecyclerView history) throws Exception {
        // The tap goes to the row's container view.
        history.getChildAt(0).findViewById(R.id.lesson_item_container).performClick();
        Intent intent = next(controller.get());
        // Not downloaded, the lesson opens from its stream URL.
        assertEquals(URL, intent.getStringExtra("url"));
        // Main is paused and stopped as it would be under the player, then restarted once the
        // player closes.
        controller.pause().stop();
        VideoPlayerActivity player = play(intent);
        int from = player.playerHelper.mediaPlayer.getCurrentPosition();
        // One minute on the fake clock, which the end time stored on back records.
        SystemClock.sleep(60000);
        back(player);
        controller.restart().start().resume();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) controller.get().findViewById(R.id.swipe_layout);
        // Returning refreshes the history; waiting for the refresh to end lets the next tap open
        // the updated row.
        waitFor(() -> !refresh.isRefreshing(), 10000);
        return from;
    }

    @Test
    public void signingInAttachesTheLessonsWatchedBefore() throws Exception {
        VideoPlayerActivity player = play(lessonFrom(openCourse(12)));
        // One lesson is watched while signed out.
        back(player);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_login);
        // Login is started for a result; its intent is used to build LoginActivity directly.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText("learner");
        ((TextView) login.findViewById(R.id.password)).setText("keflex2024");
        login.findViewById(R.id.login_button).performClick();
        // Login closes itself once the sign-in succeeds, which may take up to 10 s.
        waitFor(login::isFinishing, 10000);
        // Delivers the login's OK result to MainActivity.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);

        // Asked on opening "me", declined, asked again on pulling to refresh, then confirmed.
        ShadowAlertDialog.reset();
        main.findViewById(R.id.drawer_main_news_item).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        // Declining leaves the signed-out record unattached, so the prompt comes again on refresh.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowAlertDialog.reset();
        ((SwipeRefreshLayout.OnRefreshListener)
                main.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        assertEquals(main.getString(R.string.box_link_prompt),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming attaches the record, after which the list holds one row and no record is left
        // without a user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView history = (RecyclerView) main.findViewById(R.id.recycler_view);
        waitFor(() -> history.getChildCount() == 1, 10000);
        assertEquals(main.getString(R.string.link_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DbManager.getInstance(main).countLearnedWithoutUser());
        assertEquals("12", DbManager.getInstance(main).getLearnedRecords().get(0).courseId);
    }

    @Test
    public void aDownloadedLessonResumesFromItsFileAndAnUnreadableFileIsDeletedWithItsRow() throws Exception {
        // The first session row's button starts the free lesson's download.
        CircularProgressButtonIcon button = (CircularProgressButtonIcon) sessionRow(openCourse(12), 0)
                .findViewById(R.id.episode_list_item_button);
        button.performClick();
        waitFor(() -> button.f() == com.dd.i.COMPLETE, 10000);
        // Downloads are saved as courseId_sessionId.mp4 in the download directory.
        File file = new File(MyApplication.getDownloadDir(), "12_7.mp4");
        // The local path needs its own media info before the player can open the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new MediaInfo(LENGTH, 0));
        VideoPlayerActivity player = play(lessonFrom(openCourse(12)));
        // With the file on hand, the player reads it instead of the URL.
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(player.playerHelper.mediaPlayer).getDataSource());
        back(player);

        // The file turns unreadable; its history row still opens it, and the player drops it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unreadable"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openHistory(main).getChildAt(0).findViewById(R.id.lesson_item_container).performClick();
        // The history row also opens the local file.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(file.getPath(), intent.getStringExtra("url"));
        // Built without play, which would wait for a start that never comes here.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        createSurface(player);
        waitFor(player::isFinishing, 5000);
        // The player closes with the broken-file toast, deletes the file and drops its download
        // row.
        assertEquals(player.getString(R.string.video_file_broken), ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertTrue(DbManager.getInstance(player).getDownloadedItems().isEmpty());
    }

    /** Taps the course's first session, the free one, and returns the player intent it starts. */
    private static Intent lessonFrom(CourseInfoActivity page) throws Exception {
        ListView list = (ListView) page.findViewById(R.id.chapterList);
        // Clicks position 0 with id 0 through the list, so its item click listener gets the row's
        // view.
        list.performItemClick(sessionRow(page, 0), 0, 0);
        return next(page);
    }

    private static Intent next(Activity from) throws Exception {
        // peek leaves the intent in place; get then takes it, so each started activity is consumed
        // once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the player as Android would and waits until the picture plays. */
    private static VideoPlayerActivity play(Intent intent) throws Exception {
        // setup runs create, start and resume, but playback starts only after the surface below
        // exists.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        createSurface(player);
        // The player field may still be null right after the surface arrives, so it is checked
        // before its state.
        waitFor(() -> player.playerHelper.mediaPlayer != null
                && shadowOf(player.playerHelper.mediaPlayer).getState() == State.STARTED, 5000);
        return player;
    }

    /** The window's surface, which Robolectric never creates by itself. */
    private static void createSurface(VideoPlayerActivity player) {
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.surfaceView);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Each callback that the activity registered gets surfaceCreated with the same fake
        // holder.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static RecyclerView openHistory(MainActivity main) throws Exception {
        // The drawer item opens the "me" section; idle runs its fragment change before the list is
        // looked up.
        main.findViewById(R.id.drawer_main_news_item).performClick();
        idle();
        RecyclerView history = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Every caller expects exactly one lesson in the history.
        waitFor(() -> history.getChildCount() == 1, 10000);
        return history;
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap; idle then runs what the tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void back(VideoPlayerActivity player) {
        // The key goes straight to onKeyDown; each caller expects the player to close at once.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs only what is due now and never moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due on the main looper (idle, not idleFor) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // The deadline is on the clock that System.currentTimeMillis gives, and it is checked
        // before each 20 ms sleep.
        long end = System.currentTimeMillis() + millis;
        idle();
        while (!condition.call()) {
            // Fails with "timed out" once the deadline passes while the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The pause gives background threads time to post their results before the next idle.
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void theEndTimeOfASignedInUserLeavesTheRowWatchedSignedOut() throws Exception {
        // A first watch while signed out, then a second after signing in.
        back(play(lessonFrom(openCourse(12))));
        signIn();
        VideoPlayerActivity player = play(lessonFrom(openCourse(12)));
        back(player);
        // The signed-out row still has no user, and the list still holds one record.
        assertEquals(1, DbManager.getInstance(player).countLearnedWithoutUser());
        assertEquals(1, DbManager.getInstance(player).getLearnedRecords().size());
    }

    @Test
    public void withoutAUrlTheControlsAndAReturnLeaveTheEmptyPlayerOpen() {
        // An intent with no url extra, so there is nothing to play.
        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class, new Intent()).setup();
        VideoPlayerActivity player = controller.get();
        for (int id : new int[] {R.id.back, R.id.play, R.id.forward}) {
            // Each control, pressed with no media, must not close the screen.
            click(player.findViewById(id));
        }
        // A full trip to the background and back.
        controller.pause().stop().restart().start().resume();
        assertFalse(player.isFinishing());
    }

    @Test
    public void backFromTheBackgroundItPlaysOnWhereItStoppedAndClosingReleasesThePlayer() throws Exception {
        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class, lessonFrom(openCourse(12))).setup();
        VideoPlayerActivity player = controller.get();
        createSurface(player);
        waitFor(() -> player.playerHelper.mediaPlayer != null
                && shadowOf(player.playerHelper.mediaPlayer).getState() == State.STARTED, 5000);
        MediaPlayer before = player.playerHelper.mediaPlayer;
        // A minute of playback before leaving.
        SystemClock.sleep(60000);
        int stopped = before.getCurrentPosition();

        // Android destroys the window's surface while the screen is away and makes a new one on return.
        controller.pause().stop();
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(shadowOf(surface).getFakeSurfaceHolder());
        }
        controller.restart().start().resume();
        // A new surface after resuming makes the activity create a new MediaPlayer.
        createSurface(player);
        waitFor(() -> player.playerHelper.mediaPlayer != before
                && shadowOf(player.playerHelper.mediaPlayer).getState() == State.STARTED, 5000);
        // The new player starts where the old one stopped, within a second.
        assertAbout(stopped, player.playerHelper.mediaPlayer.getCurrentPosition());
        // END is the state that Robolectric's MediaPlayer reaches after release.
        assertEquals(State.END, shadowOf(before).getState());

        // Closed, it lets go of its player and its progress timer.
        cn.sylatec.keflex.component.VideoPlayer helper = player.playerHelper;
        MediaPlayer last = helper.mediaPlayer;
        back(player);
        // Destroying the activity frees the player, so the field becomes null and the last
        // MediaPlayer reaches END.
        controller.pause().stop().destroy();
        waitFor(() -> helper.mediaPlayer == null, 5000);
        assertEquals(State.END, shadowOf(last).getState());
        // The timer is private, so it is read by reflection.
        java.util.Timer timer = ReflectionHelpers.getField(helper, "timer");
        // Scheduling on a cancelled java.util.Timer throws IllegalStateException, which shows the
        // timer was cancelled.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new java.util.TimerTask() {
            public void run() {
            }
        }, 0));
    }
}
