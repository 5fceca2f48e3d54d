/*
 * Exposed to the page's JavaScript by ReadabilityLoader as the object "Android"; its one method
 * opens ImageViewerActivity for a tapped picture.
 */
package cn.sylatec.keflex.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.sylatec.common.imageview.ImageViewerActivity;

/**
 * 与页面交互的桥梁
 * */
final class JsBridge {
	// 执行载入readability.html页面的载入器
	final ReadabilityLoader loader;

	public Context mContext;

	public JsBridge(ReadabilityLoader readabilityLoader, Context pContext) {
		this.loader = readabilityLoader;
		this.mContext = pContext;
	}

	// 用于点击图片，访问大图页面的JS桥梁
	@JavascriptInterface
	public final void viewBigPicture(String pUrl) {
		// Every "/image" in the URL becomes "/image/original", so ".../image/a.jpg" turns into
		// ".../image/original/a.jpg"; URLs containing qr_postgraduate.jpg pass unchanged. A null
		// URL throws here.
		Intent intent = new Intent(mContext, ImageViewerActivity.class);
		if (pUrl.indexOf("qr_postgraduate.jpg") != -1) {
			intent.putExtra("imageUrl", pUrl);
		} else {
			String imgUrl = pUrl.replace("/image", "/image/original");
			intent.putExtra("imageUrl", imgUrl);
		}
		mContext.startActivity(intent);
	}
	
}
