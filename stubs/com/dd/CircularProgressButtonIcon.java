// Stand-in for the circular download-progress button widget (com.dd.CircularProgressButtonIcon),
// whose served library lacks the members the app calls: a plain Button that shows its state as a
// word, and its progress against its max as a percentage and a fill behind the text.
package com.dd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButtonIcon extends Button {

    private final Paint fill = new Paint();
    private int progress;
    private int max = 100;
    private i state = i.IDLE;

    public CircularProgressButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    /** The progress. */
    public int e() {
        return progress;
    }

    /** The max that the progress counts up to. */
    public int g() {
        return max;
    }

    /** The state. */
    public i f() {
        return state;
    }

    /** Sets the progress and shows it. */
    public void a(int progress) {
        this.progress = progress;
        state = i.PROGRESS;
        show();
    }

    /** Sets the max. */
    public void b(int max) {
        this.max = max;
        show();
    }

    /** Shows complete: the progress is at its max. */
    public void c() {
        progress = max;
        state = i.COMPLETE;
        show();
    }

    /** Back to idle after a failure. */
    public void d() {
        a();
    }

    /** Shows idle, with no progress. */
    public void a() {
        progress = 0;
        state = i.IDLE;
        show();
    }

    /** Shows waiting, keeping the progress. */
    public void b() {
        state = i.WAITING;
        show();
    }

    private int percent() {
        return max > 0 ? (int) (Math.min(progress, max) * 100L / max) : 0;
    }

    private void show() {
        switch (state) {
            case WAITING:
                setText("等待 " + percent() + "%");
                break;
            case PROGRESS:
                setText(percent() + "%");
                break;
            case COMPLETE:
                setText("播放");
                break;
            default:
                setText("下载");
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state != i.IDLE) {
            boolean complete = state == i.COMPLETE;
            fill.setColor(complete ? 0x6643A047 : 0x663F7FD9);
            canvas.drawRect(0, 0, complete ? getWidth() : getWidth() * percent() / 100f, getHeight(), fill);
        }
        super.onDraw(canvas);
    }
}
