/*
 * Hides WebViewActivity's progress bar once a page finishes loading and shows a short toast with
 * the error description when loading fails.
 */
package cn.sylatec.keflex.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class WebPageClient extends WebViewClient {
	
	private WebViewActivity activity;

	WebPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Only the description text is shown; the error code and failing URL are not used.
		Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
	}
	
	
}
