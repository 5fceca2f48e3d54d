/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the finger has moved horizontally
 * more than the touch slop from where it went down. Horizontal drags stay with the child, and
 * other gestures go to the normal refresh handling.
 */
package cn.sylatec.keflex.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新的过程中，水平移动的时候，不拦截点击
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private int touchSlop;
    private float downX;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system touch slop, scaled to the screen density, in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 16, a down at x=100 and a move to x=120 give a
                // difference of 20, so the layout does not intercept.
                float diffX = Math.abs(ev.getX() - downX);
                // do not intercept horizontal moves
                if (diffX > touchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
