package cn.sylatec.keflex.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the description page to an outside app, as ExternalLinkWebViewClient
 * does with other links.
 */
final class ReadabilityDownloadListener implements DownloadListener {
	private ReadabilityLoader loader;

	ReadabilityDownloadListener(ReadabilityLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		loader.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
