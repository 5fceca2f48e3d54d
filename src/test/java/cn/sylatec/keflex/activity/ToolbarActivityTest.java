package cn.sylatec.keflex.activity;

import static cn.sylatec.keflex.TestSupport.signIn;
import static cn.sylatec.keflex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import cn.sylatec.keflex.MyApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The lesson detail test screen, started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarActivityTest {

    /**
     * Builds the screen from an explicit intent with no extras and runs it through create, start
     * and resume, so each test gets a visible activity.
     */
    private static ToolbarActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolbarActivity.class);
        return Robolectric.buildActivity(ToolbarActivity.class, intent).setup().get();
    }

    @After
    public void signOut() {
        // The sign-in manager is one for the whole test run.
        MyApplication.ssoManager.logout();
    }

    @Test
    public void payAndOrderStateButtonsGetTheUnpaidAnswers() throws Exception {
        StandInServer.ensureStarted();
        signIn();
        ToolbarActivity activity = open();

        // Orders course 7 and pays its pay page through Alipay, which answers unpaid.
        activity.findViewById(R.id.btn_detail_first_button).performClick();
        // The click returns before the answer arrives, so the toast is polled for rather than read
        // at once.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Checks the order of course 8: not bought.
        activity.findViewById(R.id.btn_detail_second_button).performClick();
        waitFor(() -> "存在该订单，支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Both flows must end with the loading dialog field cleared, not merely hidden.
        assertEquals(null, activity.loadingDialog);
    }

    @Test
    public void reportsTogglesTheToolbarAndCloses() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's StatFs uses 4096-byte blocks. 262144 blocks make 1 GB of external storage
        // and 51200 free blocks make 200 MB. The data directory's 524288 and 131072 blocks make 2
        // GB and 512 MB, the figures read back below.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 51200, 51200);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 524288, 131072, 131072);
        ToolbarActivity activity = open();

        activity.findViewById(R.id.btn_detail_third_button).performClick();
        // Available sizes show in MB and totals in GB, and 200 MB passes the 100 MB check.
        assertEquals("内存卡信息\n是否可用：true\n可利用外存：200.0MB\n可利用内存：512.0MB\n总外存：1.0GB\n总内存：2.0GB"
                + "\n外存可用是否大于100MB:true", activity.titleView.getText().toString());
        activity.findViewById(R.id.btn_detail_fourth_button).performClick();
        // Robolectric's default screen is 320 by 470 dp at 160 dpi, which gives these figures.
        assertEquals("屏幕密度\nx:160.0width:320\ny:160.0height:470", activity.titleView.getText().toString());

        View setting = activity.findViewById(R.id.btn_detail_setting);
        setting.performClick();
        // idleFor lets the slide animation run to its end before the translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Hidden, the toolbar is moved up by its own bottom edge, so none of it stays on screen.
        assertEquals(-activity.toolbar.getBottom(), activity.toolbar.getTranslationY(), 0.01);
        setting.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, activity.toolbar.getTranslationY(), 0.01);

        // The navigation button is reached as the toolbar's ImageButton child rather than by an
        // id.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theReportOfAnUnavailableCardSaysNotOver100Mb() {
        // With the card removed and no StatFs figures registered, only the report's last line is
        // checked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ToolbarActivity activity = open();
        activity.findViewById(R.id.btn_detail_third_button).performClick();
        assertTrue(activity.titleView.getText().toString().endsWith("\n外存可用是否大于100MB:false"));
    }
}
