/*
 * WebViewClient for the info page that keeps page loads inside the WebView only for two URL
 * patterns and sends every other link elsewhere. The finish and error callbacks dismiss the
 * activity's progress dialog. Link handling shows that dialog for in-view loads, opens mailto and
 * tel links in other apps, and copies a fixed account string for intentto links. Any other URL is
 * passed to an external viewer, with a toast when that fails.
 */
package cn.sylatec.keflex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.keflex.R;
import cn.sylatec.sso.util.SsoUtils;

final class InfoWebViewClient extends WebViewClient {
		
		private InfoActivity activity;
		
		InfoWebViewClient(InfoActivity activity) {
			this.activity = activity;
		}

    	@Override
    	public void onPageFinished(WebView view, String url) {
    		super.onPageFinished(view, url);
    		if (activity.progressDialog != null) {
    			activity.progressDialog.dismiss();
    		}
    	}
    	
    	@Override
    	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    		super.onReceivedError(view, errorCode, description, failingUrl);
    		if (activity.progressDialog != null) {
    			activity.progressDialog.dismiss();
    		}

    	}
    	
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// URLs containing either fixed marker are loaded in this same WebView.
        	if (url.indexOf("exemption-clause") != -1) {
        		activity.progressDialog.show();
        		view.loadUrl(url);
        	} else if (url.indexOf("Factivation%2Fmobile") != -1) {
        		activity.progressDialog.show();
        		view.loadUrl(url);
        	} else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
        		// startActivity throws when no app handles the intent, and the catch turns that
        		// into a toast naming the missing mail or phone app.
        		try {  
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
                    activity.startActivity(intent);  
                } catch (Exception e) { 
                	if (url.startsWith("mailto:")) {
                		SsoUtils.showShortToast(activity.context, activity.getString(R.string.no_email_software));
                	} else {
                		SsoUtils.showShortToast(activity.context, activity.getString(R.string.no_call_software));
                	}
                }  
        	} else if (url.startsWith("intentto")) {
        		// On releases above Honeycomb the android.content ClipboardManager is used, and on
        		// older ones the android.text ClipboardManager.
        		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
        			android.content.ClipboardManager c = (android.content.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE); 
        			c.setText("exampleaccount"); 
        		} else {
        			android.text.ClipboardManager c = (android.text.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE); 
        			c.setText("exampleaccount"); 
        		}
        		
        		InfoActivity.showAccountCopiedDialog(activity);
        	} else {
        		try {
        			Uri uri = Uri.parse(url);   
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
        			activity.startActivity(intent);
        		} catch (Exception e) {
        			SsoUtils.showShortToast(activity.context, activity.getString(R.string.url_parse_failed));
        		}
        	}
            
            // Returning true tells the WebView not to load the URL itself, so only the explicit
            // loadUrl calls above navigate it.
            return true;
        }
    }
