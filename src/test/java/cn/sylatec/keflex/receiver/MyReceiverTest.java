/*
 * Sends JPush's notification-opened broadcast through the application and checks which activity it
 * starts. When no running task is reported, LoadingActivity starts with exactly
 * FLAG_ACTIVITY_NEW_TASK. When ActivityManager reports MainActivity on top, nothing starts.
 */
package cn.sylatec.keflex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.sylatec.keflex.activity.LoadingActivity;
import cn.sylatec.keflex.activity.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification, broadcast to the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void openedNotificationStartsTheAppUnlessItIsInFront() {
        Application app = RuntimeEnvironment.getApplication();
        // The same intent is sent twice; only the reported running tasks change between the two
        // sends.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        app.sendBroadcast(opened);
        // The broadcast reaches the receiver only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        // The flags must equal NEW_TASK alone, as the start comes from outside any activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // The shadow ActivityManager now reports one task, with MainActivity as its top activity.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
