/*
 * Turns volume-bar moves into music stream volume, using the volumeStep computed in
 * VideoPlayerActivity.onCreate; changes apply only while a player and its media player exist.
 */
package cn.sylatec.keflex.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VideoVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	private VideoPlayerActivity activity;

	VideoVolumeSeekListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(activity.playerHelper != null && activity.playerHelper.mediaPlayer != null) {
			if(activity.audioManager != null) {
				// The cast truncates: progress 40 with step 0.15 gives 6. Flags 0 show no system
				// volume UI.
				activity.currentVolume = (int) (progress * activity.volumeStep);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC, activity.currentVolume, 0);
			}
		}
		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
