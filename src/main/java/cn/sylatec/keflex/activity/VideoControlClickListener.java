/*
 * Handles the three transport buttons of VideoPlayerActivity, told apart by view id. Each branch
 * acts only when a player exists and ends by resetting idleSeconds, which restarts the countdown
 * that hides the controls.
 */
package cn.sylatec.keflex.activity;

import android.view.View;

import cn.sylatec.keflex.activity.R;
import cn.sylatec.keflex.component.VideoPlayer;

final class VideoControlClickListener implements View.OnClickListener {
	
	private VideoPlayerActivity activity;

	VideoControlClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View pressedImage) {
		// Read once before the switch; 0 when no media player exists, so the bounds checks below
		// still have a value.
		int currentPosition = activity.playerHelper != null && activity.playerHelper.mediaPlayer != null
				? activity.playerHelper.mediaPlayer.getCurrentPosition() : 0;
		switch (pressedImage.getId()) {
		case R.id.back:
			if (activity.playerHelper != null) {
				// Positions are in milliseconds: at 1000 this seeks to 980, and at 20 or below
				// nothing moves.
				if (currentPosition > 20)
					activity.playerHelper.mediaPlayer
							.seekTo(currentPosition - 20);
			}
			activity.idleSeconds = 0;
			break;
		case R.id.play:
			if (activity.playerHelper != null) {
				// playing toggles along with the media state, and the button background swaps to
				// match.
				if (activity.playing) {
					activity.playing = false;
					VideoPlayer p = activity.playerHelper;
					if (p.mediaPlayer != null) {
						p.mediaPlayer.pause();
					}
					activity.playButton.setBackgroundResource(2130837717);
				} else {
					activity.playing = true;
					VideoPlayer p = activity.playerHelper;
					if (p.mediaPlayer != null) {
						p.mediaPlayer.start();
					}
					activity.playButton.setBackgroundResource(2130837718);
				}
			}
			activity.idleSeconds = 0;
			break;
		case R.id.forward:
			// Forward seeks only while 20 ms more stays before the end: with duration 5000, 4970
			// moves to 4990 but 4985 stays.
			if (activity.playerHelper != null) {
				if (currentPosition + 20 < activity.playerHelper.mediaPlayer
						.getDuration())
					activity.playerHelper.mediaPlayer
							.seekTo(currentPosition + 20);
			}
			activity.idleSeconds = 0;
			break;
		}

	}

}
