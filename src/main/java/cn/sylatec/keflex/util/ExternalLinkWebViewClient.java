/*
 * Keeps the WebView from navigating by handing every link to another app with an ACTION_VIEW
 * intent started from the loader's context.
 */
package cn.sylatec.keflex.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExternalLinkWebViewClient extends WebViewClient {
	final ReadabilityLoader loader;

	ExternalLinkWebViewClient(ReadabilityLoader readabilityLoader) {
		loader = readabilityLoader;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			Context context = loader.context;
			// When no app can open the URL, the exception is printed and ignored.
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Returning true for every URL, even null, means the WebView itself never loads it.
		return true;
	}
}
