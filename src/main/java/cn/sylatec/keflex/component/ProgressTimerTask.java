/*
 * Timer task that, on each tick, asks the progress handler to refresh the display, but only while
 * media is playing and the seek bar is not pressed, so the user's drag is not overwritten.
 */
package cn.sylatec.keflex.component;

import java.util.TimerTask;

/**
 * 播放进度监听。
 */
final class ProgressTimerTask extends TimerTask {

  /** 指向外部的类 */
  private VideoPlayer player;

  ProgressTimerTask(VideoPlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    try {
      if (player.mediaPlayer != null && player.mediaPlayer.isPlaying() && !player.seekBar.isPressed()) {
        // 发消息正式通知ui
        player.progressHandler.sendEmptyMessage(0);
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

}
