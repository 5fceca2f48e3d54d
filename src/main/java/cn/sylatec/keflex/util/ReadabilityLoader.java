/*
 * Renders given HTML content inside the readability.html template from the app assets, then sets
 * up the WebView: JavaScript enabled with JsBridge exposed as "Android", links opened in other
 * apps, and downloads passed to a listener.
 */
package cn.sylatec.keflex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ReadabilityLoader {
	Context context;
	private JsBridge bridge;
	
	public ReadabilityLoader(Context pContext) {
		this.context = pContext;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public final void loadContent(WebView webView, String pContent) {
		// A new bridge is made on each call.
		bridge = new JsBridge(this, context);
		String string = "";
		BufferedReader reader = null;
		
		try {
			reader = new BufferedReader(new InputStreamReader(context
					.getAssets().open("readability.html")));
			
			String line;
			// Lines are joined without line breaks, so the template must not depend on them, for
			// example through // comments in its scripts.
			while ((line = reader.readLine()) != null) {
				string = string + line;
			}
		} catch (IOException e) {
			// If the asset cannot be read, the template stays empty and the WebView gets an empty
			// page.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The template's format specifiers receive an empty string as the first argument and the
		// content as the second, so any literal % in the template must be written as %%. The asset
		// base URL lets relative links resolve inside the assets.
		webView.loadDataWithBaseURL("file:///android_asset/", String.format( 
					string, "", pContent), "text/html", "utf-8", null);  
		webView.setSaveEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDefaultFontSize(16);
		
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.addJavascriptInterface(bridge, "Android");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setDownloadListener(new ReadabilityDownloadListener(this));
		webView.setWebViewClient(new ExternalLinkWebViewClient(this));
	}
}
