/*
 * Draws the visible part of a bitmap according to a shared ZoomState, and owns the FitScale that a
 * ZoomController observes. setBitmap and onLayout recompute the fit ratio and notify its
 * observers. Any ZoomState notification reaches update, which redraws. onDraw turns the state's
 * normalized centre offsets and fit-adjusted zooms into a source rectangle in bitmap pixels. It
 * then trims that rectangle and the destination to the bitmap's bounds, which letterboxes the
 * image when it is smaller than the view.
 */
package cn.sylatec.common.imageview.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final FitScale fitScale = new FitScale();
    private Bitmap bitmap;
    private ZoomState zoomState;

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final FitScale getFitScale() {
        return fitScale;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before the first layout the view size can be zero; onLayout recomputes the ratio once
        // real bounds exist.
        fitScale.updateFit(getWidth(), getHeight(), this.bitmap.getWidth(), this.bitmap.getHeight());
        fitScale.notifyObservers();
        invalidate();
    }

    public final void setZoomState(ZoomState zoomState) {
        // Detaching from the previous state keeps an old ZoomState from triggering redraws of this
        // view.
        if (this.zoomState != null) {
            this.zoomState.deleteObserver(this);
        }

        this.zoomState = zoomState;
        this.zoomState.addObserver(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until both a bitmap and a zoom state have been supplied.
        if (bitmap == null || zoomState == null) {
            return;
        }

        float fit = fitScale.getFitScale();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float offsetX = zoomState.getOffsetX();
        float offsetY = zoomState.getOffsetY();
        // scaleX and scaleY are screen pixels per bitmap pixel. Take a 100x100 view and a 200x100
        // bitmap with fit 2 and zoom 1: zoomX is 1 and zoomY is 0.5, so both scales are 0.5.
        float scaleX = viewWidth * zoomState.getZoomX(fit) / bitmapWidth;
        float scaleY = viewHeight * zoomState.getZoomY(fit) / bitmapHeight;
        // The source rectangle is centred on offset times bitmap size and spans view size divided
        // by scale. In the example, left is 100 - 100 = 0 and right is 200, while top is 50 - 100
        // = -50 and bottom is 150.
        srcRect.left = (int)(offsetX * bitmapWidth - viewWidth / (scaleX * 2));
        srcRect.top = (int)(offsetY * bitmapHeight - viewHeight / (scaleY * 2));
        srcRect.right = (int)(srcRect.left + viewWidth / scaleX);
        srcRect.bottom = (int)(srcRect.top + viewHeight / scaleY);
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = viewWidth;
        dstRect.bottom = viewHeight;

        // Parts of the source outside the bitmap are cut, and the destination shrinks by the same
        // amount in screen pixels. In the example, top -50 moves dstRect.top to 25 and bottom 150
        // moves dstRect.bottom to 75, leaving bands above and below.
        if (srcRect.left < 0) {
            dstRect.left += -srcRect.left * scaleX;
            srcRect.left = 0;
        }

        if (srcRect.right > bitmapWidth) {
            dstRect.right -= (srcRect.right - bitmapWidth) * scaleX;
            srcRect.right = bitmapWidth;
        }

        if (srcRect.top < 0) {
            dstRect.top += -srcRect.top * scaleY;
            srcRect.top = 0;
        }

        if (srcRect.bottom > bitmapHeight) {
            dstRect.bottom -= (srcRect.bottom - bitmapHeight) * scaleY;
            srcRect.bottom = bitmapHeight;
        }

        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (bitmap != null) {
            // The layout bounds are used because getWidth and getHeight may not yet reflect the
            // new size at this point.
            fitScale.updateFit(right - left, bottom - top, bitmap.getWidth(), bitmap.getHeight());
            fitScale.notifyObservers();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        invalidate();
    }
}
