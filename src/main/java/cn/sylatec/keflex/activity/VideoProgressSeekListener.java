/*
 * Maps the progress bar onto the video: each progress change turns the bar value into a
 * millisecond position stored in seekPosition and savedProgress, and the seek itself happens only
 * when the user lifts the thumb.
 */
package cn.sylatec.keflex.activity;

import android.widget.SeekBar;

final class VideoProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	private int seekPosition;
	
	private VideoPlayerActivity activity;

	VideoProgressSeekListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (activity.playerHelper != null
				&& activity.playerHelper.mediaPlayer != null) {
			// Position = duration × progress / max, so duration 120000, progress 25 and max 100
			// give 30000; this runs on every change, whether from the user or not.
			seekPosition = activity.playerHelper.mediaPlayer.getDuration()
					* progress / seekBar.getMax();
			activity.savedProgress = seekPosition;
		}

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if(activity.playerHelper != null && activity.playerHelper.mediaPlayer != null) {
			activity.playerHelper.mediaPlayer.seekTo(seekPosition);
		}
		// Using the bar counts as activity and restarts the hide countdown.
		activity.idleSeconds = 0;
		
	}

}
