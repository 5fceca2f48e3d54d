/*
 * EditText with a start icon and a clear icon. setCompoundDrawables remembers any non-null left
 * and right drawables. updateDrawables shows the clear icon only when there is text, and
 * onTouchEvent clears the text when a touch is released near the right edge. The watcher added in
 * init runs updateDrawables and then the optional listener on every change.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MutableEditText extends EditText {

    private Drawable startDrawable;
    private Drawable clearDrawable;
    /**
     * Set from the clear icon on each release and read for its width.
     */
    private Rect    bounds;

    TextChangeListener listener;

    public MutableEditText(Context context) {
        super(context);
        init();
    }

    public MutableEditText(Context context
            , AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MutableEditText(Context context
            , AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        updateDrawables();
        addTextChangedListener(new MutableEditTextWatcher(this));
    }

    /**
     * Called from init and after every text change. Passing null on the right hides the icon,
     * while clearDrawable keeps it because the override ignores nulls.
     */
    final void updateDrawables() {
        if (getText().toString().length() == 0) {
            setCompoundDrawables(startDrawable, null, null, null);
        } else {
            setCompoundDrawables(startDrawable, null, clearDrawable, null);
        }
    }

    public final void setTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After detach, the clear tap stays disabled until a right drawable is set again.
        clearDrawable = null;
        bounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            bounds = clearDrawable.getBounds();

            final float x = event.getX();
            // The hit zone is three icon widths from the right edge: with width 600 and an icon 40
            // wide, any x above 480 clears the text.
            if (x > getWidth() - bounds.width() * 3) {
                setText("");
                // Changing the event to a cancel makes the base class treat it as an aborted
                // gesture rather than a tap.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null arguments never overwrite the stored drawables.
        if (left != null) {
            startDrawable = left;
        }
        if (right != null) {
            clearDrawable = right;
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }
}
