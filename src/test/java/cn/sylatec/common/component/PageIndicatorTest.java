/*
 * Draws two page indicators bound to a three-page ViewPager into bitmaps and checks their pixels.
 * For the circle indicator it checks that page changes reach the listener set on the indicator,
 * and that the current page survives a save and restore through a Parcel. For the underline
 * indicator it checks that the selected third is filled and that its paint fades out over a second
 * of looper time.
 */
package cn.sylatec.common.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics make Canvas really rasterize, which every getPixel check here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageIndicatorTest {
    private Activity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The indicators read the count of 3; the adapter supplies no page views of its own.
     */
    private ViewPager pagerOfThree() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        return pager;
    }

    /**
     * The view must already be laid out, because a zero width or height makes createBitmap throw.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The dot of page i: the indicator centres three dots, 3 radii apart. */
    private int dot(Bitmap bitmap, int page) {
        // Dots sit 9 dp apart with the middle one at width / 2, so dot 0 is at (width - 2 * step)
        // / 2; with density 1 and width 320, page 0 is read at x 151 and page 2 at x 169, both on
        // the middle row.
        float step = 9 * activity.getResources().getDisplayMetrics().density;
        return bitmap.getPixel((int) ((bitmap.getWidth() - 2 * step) / 2 + page * step), bitmap.getHeight() / 2);
    }

    @Test
    public void circlesMarkThePagePassChangesOnAndKeepItInSavedState() {
        ViewPager pager = pagerOfThree();
        CirclePageIndicator indicator = new CirclePageIndicator(activity, null);
        activity.setContentView(indicator);
        indicator.setViewPager(pager);
        final List<Integer> selected = new ArrayList<Integer>();
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // Without smooth scrolling the page is selected at once, so exactly one callback, for page
        // 2, is recorded.
        pager.setCurrentItem(2, false);
        assertEquals(Arrays.asList(2), selected);

        // Going through a Parcel and SavedState.CREATOR checks the written form of the state, not
        // just the object in memory.
        Parcel parcel = Parcel.obtain();
        indicator.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A new indicator on a new pager that sits at page 0, so only the restored state can mark
        // page 2.
        CirclePageIndicator restored = new CirclePageIndicator(activity, null);
        activity.setContentView(restored);
        restored.setViewPager(pagerOfThree());
        restored.onRestoreInstanceState(SavedState.CREATOR.createFromParcel(parcel));
        // Idling runs the pending layout, so the view has a size before draw() reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap bitmap = draw(restored);
        assertEquals(Color.GRAY, dot(bitmap, 0));
        assertEquals(Color.WHITE, dot(bitmap, 2));
    }

    @Test
    public void underlineMarksThePageThenFadesOut() {
        ViewPager pager = pagerOfThree();
        UnderlinePageIndicator indicator = new UnderlinePageIndicator(activity, null);
        activity.setContentView(indicator);
        indicator.setViewPager(pager);
        // With page 1 of 3 selected the underline covers the middle third: x = width / 6 falls in
        // the first third and stays clear, while x = width / 2 falls in the selected one.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap bitmap = draw(indicator);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(bitmap.getWidth() / 6, bitmap.getHeight() / 2));
        assertEquals(Color.rgb(0x33, 0xB5, 0xE5), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));

        // A second of main-looper time takes the paint's alpha down to 0, which is read straight
        // from the indicator's paint field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, indicator.paint.getAlpha());
    }
}
