/*
 * Zoom-in button listener that calls the activity's zoomController.zoomAt with factor 1.2 at point
 * (0.5, 0.5).
 */
package cn.sylatec.common.imageview;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {
    private ImageViewerActivity activity;
    
    ZoomInClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.zoomController.zoomAt(1.2F, 0.5F, 0.5F);
    }
}
