/*
 * Counts timer ticks into idleSeconds and, on reaching 4, posts the hide message and cancels
 * itself. Scheduled every 3000 ms from 0, ticks at 0, 3, 6 and 9 s bring the count from 0 to 4, so
 * the hide comes after about 9 seconds.
 */
package cn.sylatec.keflex.activity;

import android.os.Message;

import java.util.TimerTask;

final class VideoIdleTimerTask extends TimerTask {
	
	private VideoPlayerActivity activity;

	VideoIdleTimerTask(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.idleSeconds++;
		if (activity.idleSeconds >= 4) {
			Message message = new Message();
			message.what = 1000;
			activity.hideHandler.sendMessage(message);
			cancel();
			// Reset so the next timer, started from dispatchTouchEvent, counts from 0.
			activity.idleSeconds = 0;
		}
	}

}
