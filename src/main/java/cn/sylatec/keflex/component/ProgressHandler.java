/*
 * Refreshes the player's current-time label, total-time label and seek bar from the media player
 * whenever a message arrives; the message's content is ignored. The handler runs on the Looper of
 * the thread that created it, and an IllegalStateException from the media player is only printed.
 */
package cn.sylatec.keflex.component;

import android.os.Handler;
import android.os.Message;

/**
 * 播放进度处理器。
 */
final class ProgressHandler extends Handler {

  /** 指向外部的类 */
  private VideoPlayer player;

  ProgressHandler(VideoPlayer player) {
    this.player = player;
  }

  @Override
  public final void handleMessage(Message msg) {
    try {
      if (player.mediaPlayer != null) {
        int position = player.mediaPlayer.getCurrentPosition();
        int duration = player.mediaPlayer.getDuration();
        // 进度文本相关
        player.currentTimeView.setText(player.formatTime(player.mediaPlayer.getCurrentPosition()));
        player.totalTimeView.setText(player.formatTime(player.mediaPlayer.getDuration()));
        if (duration > 0) {
          // 按播放位置换算进度条位置
          long pos = player.seekBar.getMax() * position / duration;
          player.seekBar.setProgress((int) pos);
        }
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }
}
