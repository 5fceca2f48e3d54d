/*
 * Loads the viewer's full image in the background, then sets up ImageViewerActivity for zooming.
 * onPreExecute shows the progress view. doInBackground checks connectivity and stores the bitmap
 * in the activity's bitmap field. onPostExecute shows the content and either builds the zoom view,
 * controller, touch listener and buttons, or shows a toast and finishes the activity. The task
 * writes straight into the activity's package-private fields, and the listeners created here share
 * those fields.
 */
package cn.sylatec.common.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;
import android.widget.ZoomControls;

import cn.sylatec.common.R;
import cn.sylatec.common.imageview.zoom.ImageZoomView;
import cn.sylatec.common.imageview.zoom.ZoomController;
import cn.sylatec.common.imageview.zoom.ZoomTouchListener;
import cn.sylatec.sso.util.CommonUtils;

import java.io.IOException;

/**
 * the asyncTask to fetch big image from server
 */
public final class BitmapLoadTask extends AsyncTask {

     @Override
    protected final Object doInBackground(Object... url) {
        // The varargs array is cast to String[], so execute must be given a String array, as the
        // activity does; only the first element is the URL.
        return this.fetchBitmap((String[]) url);
    }

    /** The error message. */
    private String errorMessage = "";

    /** The activity. */
    private ImageViewerActivity activity;

    /** The context. */
    private Context context;

    /**
     * Instantiates a new bitmap load task.
     * 
     * @param activity
     *            the activity
     * @param context
     *            the context
     */
    public BitmapLoadTask(ImageViewerActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }
    
    /**
     * Fetch the big image.
     * 
     * @param url
     *            the url
     * @return the bitmap
     */
    private Bitmap fetchBitmap(String... url) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        boolean isEnable = activeNetInfo != null && activeNetInfo.isAvailable();

        // With no active network, or one that is not available, only errorMessage is set and no
        // load is tried.
        if (!isEnable) {
            this.errorMessage = "网络异常，请检测网络配置";
            return null;
        } else {
            try {
                // An IOException leaves activity.bitmap as it was, which is null on a first load,
                // and errorMessage empty, so onPostExecute takes its load-failed branch.
                activity.bitmap = CommonUtils.loadBitmap(url[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return activity.bitmap;
    }

    /** {@inheritDoc} */
    @Override
    protected final void onPostExecute(Object bm) {
        // Content is shown in every outcome, so the progress view is hidden before any toast or
        // finish.
        activity.showContent();
        // A non-blank errorMessage takes priority: it is shown as a toast and the activity
        // finishes.
        if (null != errorMessage && !errorMessage.trim().equals("")) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            if (activity.bitmap != null) {
                activity.zoomController = new ZoomController();
                activity.touchListener = new ZoomTouchListener();

                activity.touchListener.setZoomController(activity.zoomController);

                // zoomView stays null unless this branch runs, and onDestroy checks it before
                // detaching the listener and observers.
                activity.zoomView = (ImageZoomView) activity.findViewById(R.id.zoom_view);
                activity.zoomView.setZoomState(activity.zoomController.getZoomState());
                activity.zoomView.setBitmap(activity.bitmap);
                activity.zoomView.setOnTouchListener(activity.touchListener);

                // The fit scale is read from the view after setBitmap. The offsets and zoom then
                // set the starting state, and notifyObservers publishes that state to its
                // observers.
                activity.zoomController.setFitScale(activity.zoomView.getFitScale());
                activity.zoomController.getZoomState().setOffsetX(0.5f);
                activity.zoomController.getZoomState().setOffsetY(0.5f);
                activity.zoomController.getZoomState().setZoom(1.0f);
                activity.zoomController.getZoomState().notifyObservers();
                // The save and zoom listeners are attached only here, so they run only once a
                // bitmap and zoomController exist.
                activity.saveButton.setOnClickListener(new SaveClickListener(activity));
                activity.zoomControls = (ZoomControls) activity.findViewById(R.id.zoomControls);
                activity.zoomControls.setOnZoomInClickListener(new ZoomInClickListener(activity));
                activity.zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(activity));
            } else {
                Toast.makeText(context, "加载失败，请重新加载", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected final void onPreExecute() {
        // Runs on the main thread before doInBackground and hides the content until onPostExecute
        // calls showContent.
        activity.progressView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
    }

}
