/*
 * Listens on the web view. Its touch-down sets scrollInProgress and firstScrollEvent, which
 * WebScrollListener on the scroll view needs before it moves the toolbar.
 */
package cn.sylatec.keflex.activity;

import cn.sylatec.keflex.component.ScrollListener;

final class WebScrollResetListener implements ScrollListener {

	private WebViewActivity activity;
	
	WebScrollResetListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrolled(int y) {
		
	}

	@Override
	public void onTouchUp(int scrollState) {
		
	}

	@Override
	public void onTouchDown() {
		activity.scrollInProgress = true;
		activity.firstScrollEvent = true;
	}
	
}
