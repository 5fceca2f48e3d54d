/*
 * Turns single-finger drags on a view into ZoomController.pan calls, measured in fractions of the
 * view size. It remembers the last touch position between events. A controller must be set before
 * the first move event arrives.
 */
package cn.sylatec.common.imageview.zoom;

import android.view.MotionEvent;
import android.view.View;

public final class ZoomTouchListener implements View.OnTouchListener {
    private ZoomController zoomController;
    private float lastX, lastY;

    public final void setZoomController(ZoomController zoomController) {
        this.zoomController = zoomController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dividing by view size makes the delta independent of screen resolution; a 50 px
                // move in a 200 px wide view gives 0.25.
                float dx = (x - lastX) / view.getWidth();
                float dy = (y - lastY) / view.getHeight();
                // The deltas are negated so the image follows the finger: dragging right moves the
                // centre left.
                zoomController.pan(-dx, -dy);
                lastX = x;
                lastY = y;
                break;
        }

        // Returning true for every event keeps the move events coming after ACTION_DOWN.
        return true;
    }
}
