/*
 * Toolbar navigation click in WebViewActivity closes it with BaseActivity's animated close.
 */
package cn.sylatec.keflex.activity;

import android.view.View;

final class WebBackClickListener implements android.view.View.OnClickListener {

	private WebViewActivity activity;

	WebBackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.closeActivityWithAnim(activity);
	}

}
