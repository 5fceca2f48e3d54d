package cn.sylatec.keflex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.sylatec.keflex.activity.CourseInfoActivity;
import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.Course;
import cn.sylatec.keflex.entity.CourseCategory;
import cn.sylatec.keflex.entity.HomeData;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;
import cn.sylatec.sso.v2.UserInfo;
import cn.sylatec.sso.v2.request.LoginTask;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** What the tests share: a new process of the app, the stand-in user's sign-in, a course page, the network, waiting. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * A new process on the stand-ins' data as shipped: storage mounted, nobody signed in, and none
     * of the statics that earlier screens leave behind (the store is a process-wide singleton).
     */
    public static void newProcess() {
        StandInServer.ensureStarted();
        StandInServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyApplication.ssoManager.logout();
        MainActivity.currentFragment = null;
        MainActivity.loadFailed = false;
        HomeData.courses = null;
        HomeData.advertisements = null;
        CourseCategory.categories = null;
        DbManager.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    /** Signs "learner" in through the sign-in library's LoginTask, as the app's login does. */
    public static void signIn() throws Exception {
        UserInfo user = new UserInfo();
        user.setUsername("learner");
        user.setPassword("keflex2024");
        new LoginTask(MyApplication.ssoManager, new ResultCallback() {
            public void onSuccess(JsonResult result) {
            }

            public void onError(SSOException e) {
            }
        }, user).execute().get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.ssoManager.isLoggedIn());
    }

    /** The course page as MainActivity.openCourse opens it: a Course under "newCourse". */
    public static CourseInfoActivity openCourse(int id) {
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

    /** The row of the course page's session at position, once the sessions have arrived. */
    public static View sessionRow(Activity page, int position) throws Exception {
        final ListView list = (ListView) page.findViewById(R.id.chapterList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    /** Connects the device's one network of the type (none for -1) and says so, as Android does. */
    public static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        NetworkInfo info = null;
        if (type >= 0) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            // The shadow leaves the type's name, which Android gives as "WIFI" or "MOBILE", unset.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(manager).setNetworkInfo(type, info);
        }
        shadowOf(manager).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Waits until the AsyncTasks started so far have run (AsyncTask runs them one after another);
     * their results wait on the main looper.
     */
    public static void finishTasks() throws Exception {
        FutureTask<Void> after = new FutureTask<Void>(() -> { }, null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(20, TimeUnit.SECONDS);
    }

    /** Runs the main looper as time goes by until the condition holds; the loads run on real threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
