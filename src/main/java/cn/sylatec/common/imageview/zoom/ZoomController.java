/*
 * Applies user gestures to a ZoomState that it creates and owns, keeping zoom between 1 and 16. It
 * also keeps the centre offsets where the visible window stays inside the bitmap. It watches a
 * FitScale and re-clamps whenever the fit ratio changes. setFitScale must run before pan or
 * zoomAt, which read the fit scale. ZoomState starts with zoom 0, and clampZoom lifts it to 1 on
 * the first fit notification or zoomAt call.
 */
package cn.sylatec.common.imageview.zoom;

import java.util.Observable;
import java.util.Observer;

public final class ZoomController implements Observer {
    private final ZoomState zoomState = new ZoomState();
    private FitScale fitScale;

    /**
     * Gives half the bitmap fraction left over beyond the visible window. Scale 2 shows half the
     * bitmap, giving 0.25, so the centre may range from 0.25 to 0.75. At scale 1 or below the
     * margin is 0 and the centre is pinned at 0.5.
     */
    private static float edgeMargin(float scale) {
        return Math.max(0, 0.5f * (((scale - 1.0f) / scale)));
    }

    private void clampZoom() {
        if (zoomState.getZoom() < 1.0f) {
            zoomState.setZoom(1.0f);
        } else if (zoomState.getZoom() > 16.0f) {
            zoomState.setZoom(16.0f);
        }
    }

    /**
     * The per-axis zooms are used so that an axis already showing the whole bitmap stays centred.
     */
    private void clampPan() {
        float fit = fitScale.getFitScale();
        float scaledX = zoomState.getZoomX(fit);
        float scaledY = zoomState.getZoomY(fit);
        float leftEdge = 0.5f - edgeMargin(scaledX), rightEdge = 0.5f + edgeMargin(scaledX);
        float topEdge = 0.5f - edgeMargin(scaledY), bottomEdge = 0.5f + edgeMargin(scaledY);

        if (zoomState.getOffsetX() < leftEdge) {
            zoomState.setOffsetX(leftEdge);
        }

        if (zoomState.getOffsetX() > rightEdge) {
            zoomState.setOffsetX(rightEdge);
        }

        if (zoomState.getOffsetY() < topEdge) {
            zoomState.setOffsetY(topEdge);
        }

        if (zoomState.getOffsetY() > bottomEdge) {
            zoomState.setOffsetY(bottomEdge);
        }
    }

    public final ZoomState getZoomState() {
        return zoomState;
    }

    /**
     * Leaving the old FitScale prevents a stale ratio from re-clamping this state.
     */
    public final void setFitScale(FitScale fitScale) {
        if (this.fitScale != null) {
            this.fitScale.deleteObserver(this);
        }

        this.fitScale = fitScale;
        this.fitScale.addObserver(this);
    }

    /**
     * dx and dy are fractions of the view, and dividing by the axis zoom turns them into fractions
     * of the bitmap. Dragging half a view width at zoom 2 moves the centre by 0.25.
     */
    public final void pan(float dx, float dy) {
        float fit = fitScale.getFitScale();
        zoomState.setOffsetX(zoomState.getOffsetX() + dx / zoomState.getZoomX(fit));
        zoomState.setOffsetY(zoomState.getOffsetY() + dy / zoomState.getZoomY(fit));
        clampPan();
        zoomState.notifyObservers();
    }

    public final void zoomAt(float factor, float x, float y) {
        float fit = fitScale.getFitScale();
        float scaledX = zoomState.getZoomX(fit);
        float scaledY = zoomState.getZoomY(fit);
        zoomState.setZoom(zoomState.getZoom() * factor);
        clampZoom();
        // The result is the change in visible bitmap fraction on each axis; with fit 1, zooming
        // from 1 to 2 gives 1 - 0.5 = 0.5.
        scaledX = 1.0f / scaledX - 1.0f / zoomState.getZoomX(fit);
        scaledY = 1.0f / scaledY - 1.0f / zoomState.getZoomY(fit);
        // The given point does not shift the offsets; only the clamping below moves them.
        zoomState.setOffsetX(zoomState.getOffsetX() + scaledX * 0.0f);
        zoomState.setOffsetY(zoomState.getOffsetY() + scaledY * 0.0f);
        clampPan();
        zoomState.notifyObservers();
    }

    /**
     * Clamps against the new fit ratio without notifying ZoomState observers.
     */
    @Override
    public final void update(Observable observable, Object arguments) {
        clampZoom();
        clampPan();
    }
}
