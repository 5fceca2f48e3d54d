/*
 * Holds a zoom factor and a normalized centre point, where 0.5 is the bitmap's middle. Each setter
 * marks the state changed only on a new value. Observers are told only when a caller runs
 * notifyObservers.
 */
package cn.sylatec.common.imageview.zoom;

import java.util.Observable;

public final class ZoomState extends Observable {
    private float zoom;
    private float offsetX;

    private float offsetY;

    public final float getOffsetX() {
        return offsetX;
    }

    /**
     * With fit above 1 (a relatively wider bitmap) the X zoom is the plain zoom; with fit below 1
     * it is reduced. For fit 0.5 and zoom 2, zoomX is 1.
     */
    public final float getZoomX(float fit) {
        return Math.min(zoom, zoom * fit);
    }

    public final float getOffsetY() {
        return offsetY;
    }

    /**
     * Mirrors getZoomX: for fit 2 and zoom 1 the Y zoom is 0.5, so the bitmap fills half the view
     * height.
     */
    public final float getZoomY(float fit) {
        return Math.min(zoom, zoom / fit);
    }

    public final float getZoom() {
        return zoom;
    }

    public final void setOffsetX(float offsetX) {
        if (offsetX != this.offsetX) {
            this.offsetX = offsetX;
            this.setChanged();
        }
    }

    public final void setOffsetY(float offsetY) {
        if (offsetY != this.offsetY) {
            this.offsetY = offsetY;
            this.setChanged();
        }
    }

    public final void setZoom(float zoom) {
        if (zoom != this.zoom) {
            this.zoom = zoom;
            this.setChanged();
        }
    }
}
