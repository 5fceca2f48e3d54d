/*
 * Hides the player controls, action bar and volume bar when VideoIdleTimerTask posts message 1000.
 * As a Handler, it runs these view changes on its looper's thread rather than on the timer thread.
 */
package cn.sylatec.keflex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VideoControlsHideHandler extends Handler {
	
	
	private VideoPlayerActivity activity;

	VideoControlsHideHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 1000) {
			if (activity.controlsLayout.getVisibility() == View.VISIBLE) {
				activity.controlsLayout.setVisibility(View.GONE);
			}
			if (activity.actionBar.isShowing()) {
				activity.actionBar.hide();
			}
			if (activity.volumeSeekBar.getVisibility() == View.VISIBLE) {
				activity.volumeSeekBar.setVisibility(View.GONE);
			}
		}
	}

}
