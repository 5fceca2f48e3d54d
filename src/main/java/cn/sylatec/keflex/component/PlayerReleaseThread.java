/*
 * Stops and releases the shared media player on a background thread, then sets the player's field
 * to null so that other code's null checks treat the media player as gone.
 */
package cn.sylatec.keflex.component;

import android.os.Looper;

/**
 * 播放器释放资源线程。
 */
final class PlayerReleaseThread extends Thread {

  /** 指向外部的类 */
  private VideoPlayer player;

  PlayerReleaseThread(VideoPlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    Looper.prepare();
    if (player.mediaPlayer != null) {
      player.mediaPlayer.stop();
      player.mediaPlayer.release();
      player.mediaPlayer = null;
    }
  }
}
