/*
 * Plays a video from a URL on a SurfaceView, driving a seek bar, two time labels and a loading
 * view. Each surfaceCreated releases any earlier MediaPlayer, builds a new one on the surface,
 * shows the loading view and starts a PlayerPrepareThread. onPrepared then starts playback when
 * the video has a size, hides the loading view and seeks to any position from setSeekPosition. A
 * one-second Timer runs ProgressTimerTask from construction, alongside ProgressHandler. release
 * cancels the timer and starts PlayerReleaseThread. These helpers all receive this instance.
 */
package cn.sylatec.keflex.component;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public final class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    /**
     * Null until the first surfaceCreated, so getCurrentTime needs a created surface.
     */
    public MediaPlayer mediaPlayer;

    private SurfaceHolder surfaceHolder;
    private int videoHeight;
    private int videoWidth;
    TextView currentTimeView;
    TextView totalTimeView;
    SeekBar seekBar;
    /**
     * loading view
     */
    private View loadingView;

    /**
     * default seekPosition value
     */
    private int seekPosition = 0;

    /**
     * <p>
     * 计时器
     * </p>
     */
    private Timer timer = new Timer();
    /**
     * Built during field initialisation with this instance; the constructor schedules it.
     */
    private TimerTask timerTask = new ProgressTimerTask(this);
    Handler progressHandler = new ProgressHandler(this);

    /**
     * buffer thread
     */
    private Thread bufferThread = new PlayerPrepareThread(this);

    /**
     * release thread
     */
    private Thread releaseThread = new PlayerReleaseThread(this);

    /**
     * handler send callback message
     */
    Handler callbackHandler;

    /**
     * video url
     */
    String url;

    /**
     * 用一个SurfaceView显示视频的一帧图片
     *
     * @param sv         SurfaceView
     * @param bar        进度条
     * @param loadView   缓冲view
     * @param url        视频地址
     * @param handler    通知主页面状态
     */
    public VideoPlayer(SurfaceView sv, SeekBar bar, View loadView, String url,
                       Handler handler, TextView currentTime, TextView totalTime) {
        seekBar = bar;
        loadingView = loadView;
        currentTimeView = currentTime;
        totalTimeView = totalTime;
        this.url = url;

        // 得到SurfaceView的控制器
        surfaceHolder = sv.getHolder();
        // 设置回调函数
        surfaceHolder.addCallback(this);
        // Older Android versions need this type for video playback; newer ones set it themselves
        // and ignore the call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 初始化计时器
        timer.schedule(timerTask, 0, 1000);

        // 为了使用这个handler
        callbackHandler = handler;
    }

    /**
     * format time with minutes to seconds convert
     *
     * @param milliseconds 毫秒数
     * @return 格式化的时间（分:秒）
     */
    static String formatTime(int milliseconds) {
        // 得到总秒数
        int seconds = milliseconds / 1000;
        // 计算分钟数
        int minute = seconds / 60;
        // 剩余不足一分钟的秒数
        seconds = seconds % 60;
        // For example, 125000 ms gives 125 s, then 2 minutes and 5 seconds, so "02:05". Minutes
        // are not capped, so 3725000 ms gives "62:05".
        return String.format("%02d:%02d", minute, seconds);
    }

    public final String getCurrentTime() {
        // Position of the current player in milliseconds, formatted as minutes and seconds.
        return formatTime(mediaPlayer.getCurrentPosition());
    }

    /**
     * 用户指定播放的位置
     *
     * @param position 毫秒数
     */
    public final void setSeekPosition(int position) {
        // Read only in onPrepared, so it must be set before preparation finishes to take effect; 0
        // or a negative value means no seek.
        seekPosition = position;
    }

    public final void release() {
        // Stops progress updates first. A Thread can be started only once, so calling release a
        // second time throws IllegalThreadStateException.
        timer.cancel();
        releaseThread.start();
    }

    /**
     * 缓冲更新
     */
    @Override
    public final void onBufferingUpdate(MediaPlayer player, int bufferingProgress) {
        // Any buffering report hides the loading view. The value is the percentage of the content
        // buffered and is shown as the bar's secondary progress.
        loadingView.setVisibility(View.GONE);
        seekBar.setSecondaryProgress(bufferingProgress);
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
    }

    /**
     * 当 mediaPlayer 调用 prepare() 方法后 这个方法被执行
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        videoWidth = mediaPlayer.getVideoWidth();
        // 获取视频高度
        videoHeight = mediaPlayer.getVideoHeight();
        // 如果 宽高中的任何一个为0，我们都不能播放视频文件
        if (videoHeight != 0 && videoWidth != 0) {
            mp.start();
        }
        Log.e("mediaPlayer", "onPrepared");
        // 加载完毕隐藏缓冲view
        loadingView.setVisibility(View.GONE);
        if (seekPosition > 0) {
            // The seek follows the start, so playback resumes at the stored millisecond position.
            mediaPlayer.seekTo(seekPosition);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int format, int width,
                                     int height) {
        // Only logs; the player keeps its display through size changes.
        Log.e("mediaPlayer", "surface changed");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        try {
            // The surface comes again after the screen returns; the player made for the last one goes.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            //指定音频的流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // Stays visible until onPrepared or the first buffering update hides it.
            loadingView.setVisibility(View.VISIBLE);
            // A Thread can be started only once, so each new surface gets a fresh prepare thread;
            // the one built at field initialisation is replaced without being started.
            bufferThread = new PlayerPrepareThread(this);
            bufferThread.start();
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        Log.e("mediaPlayer", "surface created");
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Only logs; the player is kept until the next surfaceCreated releases it or release is
        // called.
        Log.e("mediaPlayer", "surface destroyed");
    }
}
