/*
 * Loads and prepares the shared player's media player on a background thread. A media player that
 * is already playing is stopped first. The player's url is then set as the data source and the
 * blocking prepare call runs, so the calling thread does not wait. An IOException while loading
 * sends message code 101 to the player's callback handler; every other exception is only printed.
 */
package cn.sylatec.keflex.component;

import android.os.Looper;
import android.os.Message;

import java.io.IOException;

/**
 * 播放器准备线程。
 */
final class PlayerPrepareThread extends Thread {

  /** 指向外部的类 */
  private VideoPlayer player;

  PlayerPrepareThread(VideoPlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    Looper.prepare();
    try {
      if (player.mediaPlayer != null) {
        if (player.mediaPlayer.isPlaying()) {
          player.mediaPlayer.stop();
          player.mediaPlayer.reset();
          player.mediaPlayer.release();
        }
        player.mediaPlayer.reset();
        player.mediaPlayer.setDataSource(player.url);
        // prepare() returns only once the source is ready, which is why this work runs on its own
        // thread.
        player.mediaPlayer.prepare();
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
      // 数据源读取失败，通知回调
      Message msg = new Message();
      msg.what = 101;
      player.callbackHandler.sendMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
