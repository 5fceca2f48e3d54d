/*
 * A ScrollView that reports scroll offsets and touch down and up to a ScrollListener. While a
 * listener is set, each scroll change records the offset and whether it grew or shrank. When a
 * touch ends or is cancelled, that last direction goes to onTouchUp. With no listener, nothing is
 * recorded, and getCurrentScrollY keeps its last value, starting at 0.
 */
package cn.sylatec.keflex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * listener
     */
    private ScrollListener listener;

    /**
     * last scroll y
     */
    private int scrollY;
    private int lastScrollY;
    private int scrollState;

    /**
     * touch
     */
    private boolean touchActive;
    private boolean scrollPending;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final int getCurrentScrollY() {
        return scrollY;
    }

    public final void setScrollListener(ScrollListener listen) {
        listener = listen;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Updated only while a listener is set, which is the value getCurrentScrollY returns.
            scrollY = t;
            // The listener receives the offset before the direction is updated, so during
            // onScrolled scrollState still describes the previous change.
            listener.onScrolled(t);

            if (scrollPending) {
                scrollPending = false;
            }

            // scroll state: 2 when the scroll position grows, 3 when it shrinks
            if (lastScrollY < t) {
                // An offset equal to the last one keeps the previous state, and the state is 0
                // before any recorded scroll. For example, offsets 100, 150 and 120 give 2 and
                // then 3.
                scrollState = 2;
            } else if (t < lastScrollY) {
                scrollState = 3;
            }

            // last scroll y
            lastScrollY = t;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // The masked action ignores pointer index bits. A cancelled gesture is treated like a
            // lift, so it still produces onTouchUp.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    touchActive = true;
                    scrollPending = true;
                    listener.onTouchDown();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    touchActive = false;
                    listener.onTouchUp(scrollState);
                    break;
                }
            }
        }
        // The event always reaches ScrollView too, so the reports do not change normal scrolling.
        return super.onTouchEvent(ev);
    }
}
