package cn.sylatec.keflex.component;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * Auto scroll view pager
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * scroll interval time in milliseconds, default value is 1500;
     */
    long interval = 1500L;

    /**
     * direction of scroll, LEFT or RIGHT, default is RIGHT
     */
    private int direction = RIGHT;

    /**
     * whether automatic cycle when auto scroll reaches the last or first item,
     * default is true
     */
    private boolean cycle = true;

    /**
     * whether stop auto scroll when touching, default is true
     */
    private boolean autoScroll = true;

    /**
     * how to process when sliding at the last or first item, default is
     * SLIDE_BORDER_MODE_NONE
     */
    private int mode = SLIDE_BORDER_MODE_NONE;

    /**
     * whether to animate when jumping between the last and first item, default is
     * true.
     */
    private boolean smooth = true;

    final static int LEFT = 0;
    final static int RIGHT = 1;

    final static int HANDLER_WHAT = 0;
    final static int SLIDE_BORDER_MODE_NONE = 0;

    private float currentY;
    private float downY;
    /**
     * scroll factor used while scrolling automatically
     */
    double normalFactor = 1.0;

    /**
     * scroll factor restored after an automatic scroll
     */
    double resetFactor = 1.0;
    private boolean autoScrolling = false;
    private boolean resumeOnUp = false;

    private float touchX = 0, touchY = 0;

    private Handler handler;

    /**
     * constructor
     */
    public AutoScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    /**
     * constructor
     */
    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * send a delayed message
     */
    void scheduleNext(long time) {
        handler.removeMessages(HANDLER_WHAT);
        handler.sendEmptyMessageDelayed(HANDLER_WHAT, time);
    }

    SpeedScroller scroller = null;

    private void initScroller() {
        handler = new AutoScrollHandler(this);
        try {
            // set a scroller of our own whose speed can be adjusted
            Field Scroller = ViewPager.class.getDeclaredField("mScroller");
            Scroller.setAccessible(true);
            Field interPolator = ViewPager.class.getDeclaredField("sInterpolator");
            interPolator.setAccessible(true);
            scroller = new SpeedScroller(getContext(), (Interpolator) interPolator.get(null));
            Scroller.set(AutoScrollViewPager.this, scroller);
        } catch (Exception nosuchfield) {
            nosuchfield.printStackTrace();
        }
    }

    /**
     * set scroll interval time
     *
     * @param millisecond milliseconds
     */
    public final void setInterval(long millisecond) {
        interval = millisecond;
    }

    public final void setCycle(boolean isCycle) {
        cycle = isCycle;
    }

    public final void startAutoScroll(int delayMillis) {
        autoScrolling = true;
        scheduleNext(delayMillis);
    }

    public final void setAutoScroll(boolean isAutoScroll) {
        autoScroll = isAutoScroll;
    }

    public final void setSmooth(boolean isSmooth) {
        smooth = isSmooth;
    }

    /**
     * a pager taken off the screen stops scrolling
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(HANDLER_WHAT);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        // remove any outgoing messages and prevent queue more messages by
        // stopping scroller if sliding
        if (autoScroll) {
            if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
                resumeOnUp = true;
                autoScrolling = false;
                handler.removeMessages(HANDLER_WHAT);
            } else if (ev.getAction() == MotionEvent.ACTION_UP && resumeOnUp) {
                autoScrolling = true;
                scheduleNext(interval);
            }
        }
        currentY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = currentY;
        }

        if (currentY - downY > 100) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.dispatchTouchEvent(ev);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.dispatchTouchEvent(ev);
        }

    }

    /**
     * slide to the next view
     */
    public final void scrollToNext() {
        PagerAdapter dataAdapter = getAdapter();
        int currentPageIndex = getCurrentItem();
        if (dataAdapter != null) {
            int totalSize = dataAdapter.getCount();
            if (totalSize > 1) {
                int nextIndex;
                if (direction == LEFT) {
                    nextIndex = currentPageIndex - 1;
                } else {
                    nextIndex = currentPageIndex + 1;
                }
                // auto cycle at the borders
                if (nextIndex < 0) {
                    if (cycle) {
                        setCurrentItem(totalSize - 1, smooth);
                    }
                } else if (nextIndex == totalSize) {
                    if (cycle) {
                        setCurrentItem(0, smooth);
                    }
                } else {
                    setCurrentItem(nextIndex, true);
                }
            }
        }
    }
}
