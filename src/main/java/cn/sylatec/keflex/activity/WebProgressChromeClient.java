/*
 * Forwards page-load progress, 0 to 100, to WebViewActivity's progress bar, whose maximum onCreate
 * sets to 100 so the two scales match.
 */
package cn.sylatec.keflex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressChromeClient extends WebChromeClient {
	
	private WebViewActivity activity;

	WebProgressChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);
	}

}
