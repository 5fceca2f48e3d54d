/*
 * Tests signing in and out from MainActivity against the sign-in server and content server that
 * the app calls. Before each test a new process starts and MainActivity is built. The helpers open
 * LoginActivity from the menu or the drawer header, type the credentials, click login, and block
 * in waitFor until a given condition holds, such as the login screen finishing or a toast
 * appearing. A successful result is handed back to the main screen with receiveResult. The tests
 * then check the header, the menu title, the saved settings, the local database and whether
 * CourseStatusApi calls are accepted with the current token.
 */
package cn.sylatec.keflex.activity;

import static cn.sylatec.keflex.TestSupport.finishTasks;
import static cn.sylatec.keflex.TestSupport.network;
import static cn.sylatec.keflex.TestSupport.newProcess;
import static cn.sylatec.keflex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.api.CourseStatusApi;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.CourseItem;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.sso.http.HttpRequester;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.v2.activity.SSOActivity;
import cn.sylatec.sso.v2.fragment.LostPasswordFragment;
import cn.sylatec.sso.v2.fragment.RegisterEmailFragment;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in and out from the main screen, against the stand-in sign-in and content servers. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Built fresh in start() before every test, and shared by all the helpers.
     */
    private MainActivity main;

    @Before
    public void start() {
        newProcess();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> T follow(Intent intent, Class<T> type) {
        // Checks the intent's target before building it, so a wrong target fails with the class
        // names instead of a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The options menu's login item, as the menu stands now. */
    private CharSequence loginItemTitle() {
        // A fresh RoboMenu is filled by onCreateOptionsMenu on each call, so the title reflects
        // the sign-in state at that moment rather than a menu built earlier.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.nav_login).getTitle();
    }

    private String headerName() {
        return ((TextView) main.findViewById(R.id.drawer_layout_header_name_text)).getText().toString();
    }

    private long historyOf(String user) {
        // Opens the app's keflex.db read-only and closes it in finally; the count is the number of
        // rows in "learned" for the given user_id.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("keflex.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "learned", "user_id = ?", new String[] {user});
        } finally {
            db.close();
        }
    }

    private LoginActivity openLogin() {
        shadowOf(main).clickMenuItem(R.id.nav_login);
        // The login screen is started for a result, so it is taken from the for-result queue
        // rather than the plain started-activity queue.
        return follow(shadowOf(main).getNextStartedActivityForResult().intent, LoginActivity.class);
    }

    /** Types the account and taps the login button; done says when the reply has arrived. */
    private static void signIn(LoginActivity login, String user, String password, Callable<Boolean> done)
            throws Exception {
        ((TextView) login.findViewById(R.id.username)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        // The checks that follow must not run before the reply, so waitFor blocks until done
        // returns true.
        login.findViewById(R.id.login_button).performClick();
        waitFor(done);
    }

    /** Signs in from the drawer header, the other way to the login screen. */
    private void signInAsLearner() throws Exception {
        main.findViewById(R.id.drawer_layout_header).performClick();
        LoginActivity login = follow(shadowOf(main).getNextStartedActivityForResult().intent, LoginActivity.class);
        // For a correct login, the login screen finishing is the sign that the reply has arrived.
        signIn(login, "learner", "keflex2024", login::isFinishing);
        assertTrue(login.isFinishing());
        // Robolectric returns no result by itself, so RESULT_OK is delivered to the main screen by
        // hand, as the real return from the login screen would.
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
    }

    @Test
    public void signingInShowsTheUserAndSendsTheToken() throws Exception {
        assertEquals(main.getString(R.string.menu_login), loginItemTitle());
        try {
            // Before sign-in this call must throw SsoException; if it returns, the next line fails
            // the test.
            new CourseStatusApi(main).fetchStatus("12");
            throw new AssertionError("the status of a course needs a signed-in user");
        } catch (SsoException expected) {
        }

        signInAsLearner();

        assertEquals("learner", headerName());
        assertEquals(main.getString(R.string.menu_logout), loginItemTitle());
        // A successful sign-in also stores the account as the last one used.
        assertEquals("learner", MyApplication.settings.getLastAccount());
        // The content server answers the status only to a token it handed out.
        assertFalse(new CourseStatusApi(main).fetchStatus("12").getPayPage().isEmpty());
    }

    @Test
    public void aSavedPasswordFillsIn() throws Exception {
        // With a saved account, the login screen fills in the user name and asks in a dialog; the
        // positive answer fills in the saved password.
        MyApplication.settings.saveAccount("learner", "keflex2024");
        LoginActivity login = openLogin();

        assertEquals("learner", ((TextView) login.findViewById(R.id.username)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("keflex2024", ((TextView) login.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void forgettingTheAccountDropsItsPassword() throws Exception {
        MyApplication.settings.saveAccount("learner", "keflex2024");
        LoginActivity login = openLogin();

        // The negative answer clears the name field and forgets the account, so both the last
        // account and its saved password read back as "".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) login.findViewById(R.id.username)).getText().toString());
        assertEquals("", MyApplication.settings.getLastAccount());
        assertEquals("", MyApplication.settings.getSavedPassword("learner"));
    }

    @Test
    public void aWrongPasswordOrUserShowsItsMessage() throws Exception {
        LoginActivity login = openLogin();
        // Each waitFor ends once the matching toast has shown; after both failures the login
        // screen stays open and no user is signed in.
        signIn(login, "learner", "wrong", () -> ShadowToast.showedToast("密码错误"));
        assertTrue(ShadowToast.showedToast("密码错误"));

        signIn(login, "nobody", "keflex2024", () -> ShadowToast.showedToast("账号不存在"));
        assertTrue(ShadowToast.showedToast("账号不存在"));
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.ssoManager.isLoggedIn());
    }

    @Test
    public void theLinksOpenRegistrationAndLostPassword() {
        LoginActivity login = openLogin();

        login.findViewById(R.id.register).performClick();
        // The register link opens SSOActivity showing RegisterEmailFragment in
        // android.R.id.content; the forgot-password link opens the same activity showing
        // LostPasswordFragment.
        SSOActivity register = follow(shadowOf(login).getNextStartedActivity(), SSOActivity.class);
        assertEquals(RegisterEmailFragment.class,
                register.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());

        login.findViewById(R.id.forget_password).performClick();
        SSOActivity lost = follow(shadowOf(login).getNextStartedActivity(), SSOActivity.class);
        assertEquals(LostPasswordFragment.class,
                lost.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
    }

    @Test
    public void loggingOutRemovesTheUsersDownloadsAndHistory() throws Exception {
        signInAsLearner();
        // The token is kept so that it can be tried again after the logout.
        String token = MyApplication.ssoManager.getToken();
        DbManager db = DbManager.getInstance(main);
        DownloadRecord video = new DownloadRecord();
        video.uniqueId = "12_7";
        video.downloadUrl = "http://keflex.content.example:18080/video/12_7.mp4";
        // One download row and its file plus one learned row give the signed-in user one download
        // and one history entry, as the counts below confirm.
        db.saveDownloadedItem(video, "");
        File file = new File(MyApplication.getDownloadDir(), "12_7.mp4");
        assertTrue(file.createNewFile());
        CourseItem watched = new CourseItem();
        watched.uniqueId = "12_7";
        db.saveLearnedRecord(watched);
        assertEquals(1, db.getDownloadedItemsByUser("learner").size());
        assertEquals(1, historyOf("learner"));

        // With a user signed in, the login item asks first; confirming logs out and starts
        // LoginActivity for a result, which is then cancelled.
        shadowOf(main).clickMenuItem(R.id.nav_login);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        follow(login, LoginActivity.class);
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);

        // The logout must delete the video file, the user's download rows and the user's learned
        // rows.
        assertFalse(file.exists());
        assertTrue(db.getDownloadedItemsByUser("learner").isEmpty());
        assertEquals(0, historyOf("learner"));
        assertFalse(MyApplication.ssoManager.isLoggedIn());
        assertEquals(main.getString(R.string.tip_login_register), headerName());
        // The sign-in server was told (LogoutTask runs on AsyncTask's serial executor): the old
        // token no longer opens a course's status.
        finishTasks();
        // finishTasks runs the queued logout task; the old token is then set back so that the
        // request carries it, and the server must refuse it with SsoException.
        MyApplication.ssoManager.setToken(token);
        try {
            new CourseStatusApi(main).fetchStatus("12");
            throw new AssertionError("the token outlived the logout");
        } catch (SsoException expected) {
        }
    }

    @Test
    public void failedRepliesLeaveTheConnectionsFree() {
        network(ConnectivityManager.TYPE_WIFI);
        // Sets Wi-Fi on before the requests are made.
        HttpRequester http = new HttpRequester(main);
        // Five is the connection pool's size; a reply other than 200 gives "".
        for (int i = 0; i < 5; i++) {
            // Each request to a missing path must give ""; if a failed reply kept its connection,
            // five of them would use up the pool before the request below.
            assertEquals("", http.get("http://keflex.content.example:18080/missing"));
        }
        // A sixth request, to url_home, must still get a reply whose body contains the quoted key
        // "success".
        assertTrue(http.get(main.getString(R.string.url_home)).contains("\"success\""));
    }
}
