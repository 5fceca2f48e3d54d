/*
 * Worker thread whose run performs the whole cache-or-network load through
 * AsyncImageLoader.loadBitmap.
 */
package cn.sylatec.common.component;

final class ImageLoadThread extends Thread {
    private AsyncImageLoader loader;
    
    ImageLoadThread(AsyncImageLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public final void run() {
        this.loader.loadBitmap();
    }
}
