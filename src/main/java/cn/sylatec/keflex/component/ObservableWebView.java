/*
 * A WebView that reports scroll offsets and touch down and up to a ScrollListener, in the same way
 * as ObservableScrollView. It differs in two ways: it keeps no readable offset, and an unchanged
 * offset sets the state to 1 instead of keeping the previous one. The direction from the last
 * scroll change goes to onTouchUp when a touch ends or is cancelled.
 */
package cn.sylatec.keflex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    private int lastScrollY;
    private int scrollState;
    private boolean scrollPending;

    private ScrollListener listener;

    private boolean touchActive;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setScrollListener(ScrollListener listen) {
        listener = listen;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // The listener gets the offset before the direction is updated, so during onScrolled
            // scrollState still holds the previous change's value.
            listener.onScrolled(t);
            if (scrollPending) {
                scrollPending = false;
            }

            // scroll state: 2 when the scroll position grows, 3 when it shrinks, 1 otherwise
            if (lastScrollY < t) {
                scrollState = 2;
            } else if (t < lastScrollY) {
                scrollState = 3;
            } else {
                // Before any scroll the state is 0, so a touch with no scroll change reports 0
                // rather than 1.
                scrollState = 1;
            }

            // last scroll y
            lastScrollY = t;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (listener != null) {
            // Only down, up and cancel are reported; a cancelled gesture still produces onTouchUp.
            switch (e.getActionMasked()) {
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
        // Touch handling always continues in WebView, so page scrolling and taps are unaffected.
        return super.onTouchEvent(e);
    }
}
