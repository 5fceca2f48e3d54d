/*
 * Moves WebViewActivity's toolbar with the scroll view. While a touch gesture is active,
 * onScrolled slides the toolbar up by the distance scrolled past a baseline, clamped to its
 * height. onTouchUp ends the gesture and animates the toolbar fully hidden or fully shown,
 * depending on the scroll state.
 */
package cn.sylatec.keflex.activity;

import android.annotation.SuppressLint;

import cn.sylatec.keflex.component.ScrollListener;

final class WebScrollListener implements ScrollListener {
	
	private WebViewActivity activity;

	WebScrollListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onScrolled(int displacement) {
		if(activity.scrollInProgress) {
			int toolbarHeight = activity.toolbar.getHeight();
			// On the first scroll of a gesture, if the toolbar is not fully hidden and the offset
			// exceeds its height, that offset becomes the baseline.
			if (activity.firstScrollEvent) {
				activity.firstScrollEvent = false;
				if (-toolbarHeight < activity.toolbarLayout.getTranslationY() && toolbarHeight < displacement) {
					activity.lastScroll = displacement;
				}
			}
			// Clamped to [-height, 0]: with height 100 and baseline 0, offset 40 gives -40 and
			// offset 150 gives -100; with baseline 300, offset 340 gives -40.
			int scrolledDistance = Math.min(0, Math.max(-toolbarHeight, -(displacement - activity.lastScroll)));
			// Cancelling first keeps a running slide animation from overwriting the value set
			// directly.
			activity.toolbarLayout.animate().cancel();
			activity.toolbarLayout.setTranslationY(scrolledDistance);
		}
		
	}

	@SuppressLint("NewApi")
	@Override
	public final void onTouchUp(int scrollState) {
		activity.scrollInProgress = false;
		activity.lastScroll = 0;
		float translationY = activity.toolbarLayout.getTranslationY();
		int toolbarHeight = activity.toolbar.getHeight();
		// The animation runs only once the view has scrolled past the toolbar height and the
		// toolbar is not already at the target; state 2 hides it, state 3 shows it.
		if (scrollState == 2) {
			if (toolbarHeight < activity.scrollView.getCurrentScrollY() && !(translationY == -toolbarHeight)) {
				activity.toolbarLayout.animate().cancel();
				activity.toolbarLayout.animate().translationY(-toolbarHeight).setDuration(200).start();
			}
		} else if (scrollState == 3) {
			if (toolbarHeight < activity.scrollView.getCurrentScrollY() && !(translationY == 0)) {
				activity.toolbarLayout.animate().cancel();
				activity.toolbarLayout.animate().translationY(0).setDuration(200).start();
			}
		} 
		
	}

	@Override
	public final void onTouchDown() {

		
	}

}
