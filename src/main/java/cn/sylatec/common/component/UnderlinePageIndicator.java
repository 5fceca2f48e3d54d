/*
 * Draws one filled bar a page wide at currentPage plus the scroll fraction, so it slides with the
 * pager. Scrolling restores full alpha and cancels a pending fade. Going idle, or a selection
 * while idle, posts fadeRunnable after 300 ms when fadeEnabled is set. setViewPager replaces the
 * pager's page-change listener, and this view forwards no events.
 */
package cn.sylatec.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar under the current page of a ViewPager that follows the scroll and, once the pager rests,
 * fades out (IndicatorFadeRunnable).
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    boolean fadeEnabled = true;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Alpha taken off every 30 ms: from opaque to clear in about 300 ms. */
    int fadeStep = 26;
    private final Runnable fadeRunnable = new IndicatorFadeRunnable(this);
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;
    private int scrollState;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        // Example: width 300, no padding, 3 pages give pageWidth 100; on page 1 scrolled halfway
        // to page 2, left = 100 * 1.5 = 150, so the bar spans 150 to 250.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) viewPager.getAdapter().getCount();
        float left = getPaddingLeft() + pageWidth * (currentPage + pageOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        // Every scroll step drops a queued fade and resets alpha to 0xFF, so the bar stays fully
        // visible while the pager moves.
        removeCallbacks(fadeRunnable);
        paint.setAlpha(0xFF);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        invalidate();
        // While the pager is idle no later idle event may come, so the fade is posted here; during
        // a scroll the idle event in onPageScrollStateChanged posts it.
        if (fadeEnabled && scrollState == ViewPager.SCROLL_STATE_IDLE) {
            postDelayed(fadeRunnable, 300L);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (fadeEnabled && state == ViewPager.SCROLL_STATE_IDLE) {
            // Each idle event posts another fade without removing a pending one, so two can be
            // queued until the next onPageScrolled removes all of them.
            postDelayed(fadeRunnable, 300L);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPage = saved.currentPage;
        invalidate();
    }
}
