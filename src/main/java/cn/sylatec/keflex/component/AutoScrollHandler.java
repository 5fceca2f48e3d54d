/*
 * Each HANDLER_WHAT message moves the pager one page with its scroller at normalFactor. It then
 * restores resetFactor so other scrolls use that factor, and queues the next message after
 * pager.interval. Scrolling therefore repeats until the message is removed.
 */
package cn.sylatec.keflex.component;

import android.os.Handler;
import android.os.Message;

/**
 * auto scroll Handler
 */

final class AutoScrollHandler
        extends Handler {
    /**
     * pager
     */
    private AutoScrollViewPager pager;

    AutoScrollHandler(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;
            case AutoScrollViewPager.HANDLER_WHAT:
                // set scroll factor
                pager.scroller
                        .setScrollFactor(pager.normalFactor);
                // SpeedScroller applies the factor when a scroll starts, so the factor set just
                // before this call governs the automatic step.
                pager.scrollToNext();
                pager.scroller
                        .setScrollFactor(pager.resetFactor);
                pager.scheduleNext(pager.interval);
                break;
        }
    }
}
