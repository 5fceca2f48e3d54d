package cn.sylatec.common.util.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.sylatec.common.component.AsyncImageLoader;

/**
 * ImageView whose picture comes from a URL, fetched off the UI thread (or from the card cache) by
 * AsyncImageLoader.
 */
public class SmartImageView extends ImageView {

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        new AsyncImageLoader().display(getContext(), this, url);
    }

    /**
     * The fallback shows until the picture arrives, and stays when it never does.
     */
    public void setImageUrl(String url, int fallbackResource) {
        setImageResource(fallbackResource);
        setImageUrl(url);
    }

    public void loadImage(String url) {
        setImageUrl(url);
    }
}
