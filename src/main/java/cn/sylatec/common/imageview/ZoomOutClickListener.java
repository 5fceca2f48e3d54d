/*
 * Zoom-out button listener that calls the activity's zoomController.zoomAt with factor 0.8 at
 * point (0.5, 0.5).
 */
package cn.sylatec.common.imageview;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {
    private ImageViewerActivity activity;
    
    ZoomOutClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.zoomController.zoomAt(0.8F, 0.5F, 0.5F);
    }
}
