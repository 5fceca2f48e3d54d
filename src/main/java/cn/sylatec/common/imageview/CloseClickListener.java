/*
 * Close button listener that finishes the image viewer, which then runs its onDestroy cleanup.
 */
package cn.sylatec.common.imageview;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private ImageViewerActivity activity;

    CloseClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
