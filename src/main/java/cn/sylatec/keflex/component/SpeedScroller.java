/*
 * A Scroller that multiplies the duration of every startScroll call by an adjustable factor. A
 * factor of 1.0 keeps durations, 2.0 doubles them, and 0.5 halves them.
 */
package cn.sylatec.keflex.component;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class SpeedScroller extends Scroller {

    /**
     * scroll factor
     */
    private double scrollFactor = 1.0;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public final void setScrollFactor(double factor) {
        scrollFactor = factor;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to an int; for example, a factor of 1.5 turns 250 ms into 375
        // ms.
        super.startScroll(startX, startY, dx, dy, (int) (scrollFactor * duration));
    }
}
