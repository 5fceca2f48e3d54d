/*
 * Click handler for the buy button. It records a go_buy_click event, then either starts the
 * purchase or, for a user who is not logged in, opens LoginActivity for a result under request
 * code 1000.
 */
package cn.sylatec.keflex.activity;

import android.view.View;

import cn.sylatec.keflex.MyApplication;

final class BuyClickListener implements View.OnClickListener {
	private CourseInfoActivity activity;
	
	BuyClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		MainActivity.trackEvent(activity.context, "go_buy_click");
		if (MyApplication.ssoManager.isLoggedIn()) {
			activity.doPurchase();
		} else {
			activity.startActivityForResultWithAnim(LoginActivity.class, null, 1000);
		}
	}
}
