/*
 * Tests ImageViewerActivity on a picture that StandInServer serves, named by the "imageUrl" extra.
 * The picture is fetched off the main thread, so the tests poll with waitFor, which also runs the
 * main looper. One test walks the whole screen: the loaded state, zoom steps, dragging, saving to
 * saveDir with its toasts, and closing. Others cover a fetch with no network, a destroy that comes
 * after the fetch but before the picture is shown, and how ImageZoomView draws when placed away
 * from its parent's corner.
 */
package cn.sylatec.common.imageview;

import static cn.sylatec.keflex.TestSupport.network;
import static cn.sylatec.keflex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.common.imageview.zoom.ImageZoomView;
import cn.sylatec.common.imageview.zoom.ZoomState;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    /**
     * The last path segment becomes the saved file's name, which is checked as cover12.png in
     * saveDir.
     */
    private static final String URL = "http://keflex.content.example:18080/image/cover12.png";

    @Before
    public void startServer() {
        StandInServer.ensureStarted();
    }

    /**
     * setup() only starts the load; callers must wait for its result themselves.
     */
    private static ImageViewerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class).putExtra("imageUrl", URL);
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    /**
     * Sends a press and a single move at the same time stamp and height, with no release; a 50 px
     * leftward move from 200 to 150 is enough to pan.
     */
    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 100, 0));
    }

    @Test
    public void showsZoomsPansSavesThePictureAndCloses() throws Exception {
        final ImageViewerActivity activity = open();
        // The 100 ms of looper time after zoomControls appears lets posted work run before the
        // views are checked.
        waitFor(() -> activity.zoomControls != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertEquals(View.GONE, activity.progressView.getVisibility());
        assertEquals(96, activity.bitmap.getWidth());
        // An X offset of 0.5 centres the picture, and zoom 1.0 is the starting scale.
        assertEquals(0.5f, activity.zoomController.getZoomState().getOffsetX(), 0.0001f);
        assertEquals(1.0f, activity.zoomController.getZoomState().getZoom(), 0.0001f);

        // ZoomControls holds zoom out, then zoom in. Below 1.0 the zoom is clamped.
        View zoomOut = activity.zoomControls.getChildAt(0);
        View zoomIn = activity.zoomControls.getChildAt(1);
        zoomIn.performClick();
        zoomIn.performClick();
        // Two steps in give 1.0 × 1.2 × 1.2 = 1.44; one step out then gives 1.44 × 0.8 = 1.152, so
        // zooming out multiplies by 0.8 rather than dividing by 1.2, which would give back 1.2.
        assertEquals(1.44f, activity.zoomController.getZoomState().getZoom(), 0.0001f);
        zoomOut.performClick();
        assertEquals(1.152f, activity.zoomController.getZoomState().getZoom(), 0.0001f);

        // Dragging the picture to the left shows more of its right side.
        assertTrue(activity.zoomView.getWidth() > 0);
        // The leftward move must raise the X offset above the centred 0.5.
        drag(activity.zoomView, 200, 150);
        assertTrue(activity.zoomController.getZoomState().getOffsetX() > 0.5f);

        activity.saveButton.performClick();
        File saved = new File(activity.saveDir, "cover12.png");
        assertTrue(saved.length() > 0);
        assertEquals("已保存文件到" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // A second save under the same name gives a different toast from the first.
        activity.saveButton.performClick();
        assertEquals("文件已存在", ShadowToast.getTextOfLatestToast());

        activity.findViewById(cn.sylatec.common.R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkItToastsAndCloses() throws Exception {
        // -1 clears every network, leaves no active one and broadcasts the change.
        network(-1);

        final ImageViewerActivity activity = open();
        // With no network the activity toasts and finishes itself, and no bitmap is ever set.
        waitFor(() -> activity.isFinishing());

        assertEquals("网络异常，请检测网络配置", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.bitmap);
    }

    @Test
    public void closingBeforeTheFetchedPictureIsShownRecyclesIt() throws Exception {
        // Background AsyncTask work is held until runAll, while results posted to the main looper
        // stay queued, which gives a state where the picture is fetched but not yet shown.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class).putExtra("imageUrl", URL);
        ActivityController<ImageViewerActivity> controller = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup();
        background.runAll();
        assertTrue(controller.get().bitmap != null && controller.get().zoomView == null);

        // Destroying in that state must recycle the fetched bitmap even though no view ever took
        // it.
        controller.destroy();
        assertTrue(controller.get().bitmap.isRecycled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aZoomViewAwayFromItsParentsCornerDrawsFromItsOwnCorner() {
        ImageZoomView view = new ImageZoomView(RuntimeEnvironment.getApplication(), null);
        // A 100 × 100 view placed at (50, 50) in its parent, drawn into its own 100 × 100 canvas
        // with a 100 × 100 red picture at zoom 1 and centred offsets; both corners come out red
        // only if drawing starts from the view's own origin, not from its offset in the parent.
        view.layout(50, 50, 150, 150);
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ZoomState state = new ZoomState();
        state.setOffsetX(0.5f);
        state.setOffsetY(0.5f);
        state.setZoom(1.0f);
        view.setZoomState(state);
        view.setBitmap(picture);

        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(0, 0));
        assertEquals(Color.RED, screen.getPixel(99, 99));
    }
}
