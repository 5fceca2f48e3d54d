/*
 * Runnable that ends the loading screen. It runs forceActivateIfNeed with 2000L, opens
 * MainActivity with a slide-left animation, then finishes this activity so Back cannot return to
 * it.
 */
package cn.sylatec.keflex.activity;

import android.content.Intent;

import cn.sylatec.keflex.R;

final class SplashStartRunnable implements Runnable {
	private LoadingActivity activity;
	
	SplashStartRunnable(LoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.forceActivateIfNeed(2000L);
		final Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		// overridePendingTransition has to follow startActivity to apply to that transition.
		activity.overridePendingTransition(R.anim.activity_slide_left_enter,
				R.anim.activity_slide_left_out);
		activity.finish();
	}
}
