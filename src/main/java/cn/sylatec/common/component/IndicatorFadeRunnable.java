/*
 * Reposts itself on the indicator every 30 ms while fadeEnabled holds and alpha is above zero.
 */
package cn.sylatec.common.component;

/** Lowers the underline's alpha step by step until it is fully transparent. */
final class IndicatorFadeRunnable implements Runnable {
    private UnderlinePageIndicator indicator;
    
    IndicatorFadeRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }
    
    @Override
    public final void run() {
        if (this.indicator.fadeEnabled) {
            // Clamped at 0: alpha 100 with fadeStep 30 goes 70, 40, 10, 0, then stops.
            int alpha = Math.max(this.indicator.paint.getAlpha() - this.indicator.fadeStep, 0);
            this.indicator.paint.setAlpha(alpha);
            this.indicator.invalidate();
            if (alpha > 0) {
                this.indicator.postDelayed(this, 30L);
            }
        }
    }
}
