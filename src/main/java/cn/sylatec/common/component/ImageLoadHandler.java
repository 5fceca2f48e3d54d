/*
 * Main-thread side of AsyncImageLoader: wraps the bitmap from message.obj in a BitmapDrawable,
 * applies it to the loader's view and makes that view visible.
 */
package cn.sylatec.common.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class ImageLoadHandler extends Handler {
 private AsyncImageLoader loader;
 
 ImageLoadHandler(AsyncImageLoader loader) {
     super();
     this.loader = loader;
 }
 
 @SuppressWarnings("deprecation")
@Override
 public final void handleMessage(Message message) {
     // The loader sends a message only for a non-null bitmap.
     Bitmap bm = (Bitmap) message.obj;
     BitmapDrawable img = new BitmapDrawable(bm);
     // The view may be null when display was given none. An ImageView shows it as its image.
     if (this.loader.view instanceof ImageView) {
         ((ImageView) this.loader.view).setImageDrawable(img);
     } else if (this.loader.view != null) {
         this.loader.view.setBackgroundDrawable(img);
     }
     if (this.loader.view != null) {
         // A view hidden while loading becomes visible once an image arrives.
         this.loader.view.setVisibility(View.VISIBLE);
     }
 }
}
