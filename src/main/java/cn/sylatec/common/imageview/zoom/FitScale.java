/*
 * Computes the ratio of the bitmap's aspect ratio to the view's; a 200x100 bitmap in a 100x100
 * view gives 2. It marks itself changed only when the value differs, so observers hear of it only
 * when a caller then runs notifyObservers.
 */
package cn.sylatec.common.imageview.zoom;

import java.util.Observable;

public final class FitScale extends Observable {
    private float fitScale;

    public final float getFitScale() {
        return fitScale;
    }

    public final void updateFit(float viewWidth, float viewHeight, float bitmapWidth, float bitmapHeight) {
        float newFitScale = (bitmapWidth / bitmapHeight) / (viewWidth / viewHeight);

        if (newFitScale != fitScale) {
            fitScale = newFitScale;
            this.setChanged();
        }
    }
}
