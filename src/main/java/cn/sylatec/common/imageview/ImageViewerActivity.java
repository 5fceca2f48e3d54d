package cn.sylatec.common.imageview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ZoomControls;

import cn.sylatec.common.R;
import cn.sylatec.common.imageview.zoom.ImageZoomView;
import cn.sylatec.common.imageview.zoom.ZoomController;
import cn.sylatec.common.imageview.zoom.ZoomTouchListener;

/**
 * Full-screen viewer for one image URL with zoom, pan and save to saveDir.
 */
public class ImageViewerActivity extends Activity {
  /** The image url */
  String imageUrl;

  /** The save dir */
  String saveDir = Environment.getExternalStorageDirectory()
      .getAbsolutePath() + "/dxy/idxyer/download";

  /** The bitmap. */
  Bitmap bitmap;

  /** The zoom controller. */
  ZoomController zoomController;

  /** The zoom view. */
  ImageZoomView zoomView;

  /** The touch listener. */
  ZoomTouchListener touchListener;

  /** The zoom controls. */
  ZoomControls zoomControls;

  /** The progress view. */
  View progressView;

  /** The content view. */
  View contentView;

  /** The save button. */
  Button saveButton;

  /** The close button. */
  private Button closeButton;

  /** The load task. */
  private BitmapLoadTask loadTask;

  /** {@inheritDoc} */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image_viewer_main);
    progressView = findViewById(R.id.progress_container);
    contentView = findViewById(R.id.content_container);
    saveButton = (Button) findViewById(R.id.save_btn);
    closeButton = (Button) findViewById(R.id.close_btn);
    closeButton.setOnClickListener(new CloseClickListener(this));

    imageUrl = getIntent().getStringExtra("imageUrl");
    // A missing extra becomes "", so the load task always gets a non-null string.
    if (imageUrl == null) {
      imageUrl = "";
    }
    loadTask = new BitmapLoadTask(this, this);
    loadTask.execute(new String[]{imageUrl});
  }

  /** {@inheritDoc} */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Observers and the touch listener, once the bitmap is shown, are detached before recycling, so
    // no later zoom change or touch draws the recycled bitmap.
    showContent();
    if (null != bitmap) {
      if (null != zoomView) {
        zoomView.setOnTouchListener(null);
        zoomController.getZoomState().deleteObservers();
      }
      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
    // Only a running load is cancelled; a finished task needs nothing.
    if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
      loadTask.cancel(true);
    }
  }

  /**
   * Show content.
   */
  final void showContent() {
    progressView.setVisibility(View.GONE);
    contentView.setVisibility(View.VISIBLE);
  }

}
