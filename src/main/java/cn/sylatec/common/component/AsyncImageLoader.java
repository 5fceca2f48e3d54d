/*
 * Shows a remote image in a view without blocking the caller. display stores the view and an
 * encoded URL, then starts an ImageLoadThread whose run calls loadBitmap on that thread.
 * loadBitmap reads a cached file or downloads the image and caches it, then passes the bitmap
 * through the handler field to ImageLoadHandler. ImageLoadHandler applies the bitmap to the same
 * view field on the handler's thread.
 */
package cn.sylatec.common.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sylatec.sso.util.SsoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one image off the main thread, caching it under the card's cache directory, and shows it
 * as the view's image when the view is an ImageView, else as its background.
 */
public final class AsyncImageLoader {
    private Bitmap bitmap;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the loader, so the
     * loader must be created on a thread with a Looper, normally the main thread, for the view
     * update to run there.
     */
    private Handler handler = new ImageLoadHandler(this);
    private String url;
    protected View view;
    private Thread thread;
    
    /**
     * Runs on the worker thread; any exception ends it before a message is sent, so the view stays
     * as it was.
     */
    protected final void loadBitmap() {
        Message message = new Message();
        try {
            String sdcardPath = SsoUtils.getSdCardPath() + File.separator + "cache";
            File dir = new File(sdcardPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            
            Bitmap bitmap = null;
            String savePath = dir.getAbsolutePath();
            File savePathDir = new File(savePath);
            if (!savePathDir.exists()) {
                savePathDir.mkdir();
            }
            if (!SsoUtils.isBlank(this.url) && this.url.indexOf("/") != -1) {
                URL imagePath = new URL(this.url);
                String fileName = this.url.substring(this.url.lastIndexOf("/") + 1);
                File newFile = new File(savePath + File.separator + fileName);
                // A cached file of one byte or less counts as absent and is fetched again.
                if (newFile.exists() && newFile.length() > 1L) {
                    bitmap = BitmapFactory.decodeFile(newFile.toString());
                } else {
                    HttpURLConnection connection = (HttpURLConnection) imagePath.openConnection();
                    connection.setConnectTimeout(2000);
                    connection.connect();
                    
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        bitmap = null;
                    } else {
                        InputStream is = connection.getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is, 8192);
                        // Only a successful decode is written back, as JPEG at quality 100
                        // whatever extension the file name has.
                        bitmap = BitmapFactory.decodeStream(bis);
                        if (bitmap != null) {
                            FileOutputStream out = new FileOutputStream(newFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                        }
                        bis.close();
                        is.close();
                    }
                }
            }
            this.bitmap = bitmap;
            if (this.bitmap != null) {
                message.obj = this.bitmap;
                this.handler.sendMessage(message);
            }
        } catch (Exception e) {
        }
    }
    
    public final void display(Context context, View view, String url) {
        this.view = view;
        // Spaces become %20 before the URL is stored and used as the tag; url must not be null,
        // since replace runs before any check.
        this.url = url.replace(" ", "%20");
        if (view != null) {
            this.view.setTag(this.url);
        }
        this.thread = new ImageLoadThread(this);
        this.thread.start();
    }
}
