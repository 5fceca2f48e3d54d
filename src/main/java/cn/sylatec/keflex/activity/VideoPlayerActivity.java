/*
 * Fullscreen landscape player for one video named by the url extra. onCreate wires the transport
 * buttons, progress bar and volume bar to listener objects that share this activity's
 * package-private fields, and creates a VideoPlayer only when url is non-empty. Visible controls
 * hide after a run of timer ticks counted in idleSeconds and reset by any control use; a touch
 * shows them again and starts a new timer. The position is kept in savedProgress across pause and
 * restart and returned to the caller on back, and the end time is written to the database on
 * finish.
 */
package cn.sylatec.keflex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sylatec.keflex.activity.R;
import cn.sylatec.keflex.component.VerticalSeekBar;
import cn.sylatec.keflex.component.VideoPlayer;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.sso.util.SsoUtils;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

public class VideoPlayerActivity extends BaseActivity {

	/**
	 * Null when url was empty and after onDestroy, so callers check it first.
	 */
	VideoPlayer playerHelper;
	private SurfaceView surfaceView;
	private Button rewindButton;
	Button playButton;
	private Button forwardButton;
	private SeekBar progressSeekBar;
	private TextView currentTimeView;
	private TextView durationView;
	LinearLayout controlsLayout;
	String url;
	String uniqueId;
	private String title;
	VerticalSeekBar volumeSeekBar;

	private int maxVolume;
	/**
	 * volumeStep is maxVolume / 100, the stream volume for one volume-bar unit: with maxVolume 15
	 * it is 0.15.
	 */
	double volumeStep;
	int currentVolume;

	AudioManager audioManager = null;

	/**
	 * Last known position in ms: seeded from the progress extra, updated by the progress bar and
	 * by onPause, and reused by onRestart and the back-key result.
	 */
	int savedProgress;
	boolean playing = true;

	private View.OnClickListener controlClickListener = new VideoControlClickListener(
			this);

	/**
	 * Created while the activity is constructed on the main thread, so messages sent from timer
	 * threads are handled there.
	 */
	Handler hideHandler = new VideoControlsHideHandler(this);
	
	private Handler fileHandler = new VideoFileDeleteHandler(this);
	
	
	/**
	 * Tick count shared with VideoIdleTimerTask, which increments it from timer threads, and with
	 * the listeners, which set it to 0 on use.
	 */
	int idleSeconds;
	
	/*
	 * ------------- Show the controls on touch; a timer hides them again -----
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Controls show again only when both the controls and the action bar are hidden, so taps
		// on visible controls start no extra timer.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& controlsLayout.getVisibility() == View.GONE
				&& !actionBar.isShowing()) {
			controlsLayout.setVisibility(View.VISIBLE);
			actionBar.show();
			volumeSeekBar.setVisibility(View.VISIBLE);

			
			// Each re-show starts its own Timer, whose task cancels itself after hiding.
			java.util.Timer t = new java.util.Timer();
			t.schedule(new VideoIdleTimerTask(this), 0, 3000);

		}
		// The event is always passed on, so the controls and the surface still receive it.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void finish() {
		// The end time is read after super.finish(); the player is still alive until onDestroy
		// releases it.
		super.finish();
		if (playerHelper != null) {
			String endTime = playerHelper.getCurrentTime();
			DbManager.getInstance(context).updateLearnedEndTime(
					uniqueId, endTime);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.video_player);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		rewindButton = (Button) findViewById(R.id.back);
		rewindButton.setOnClickListener(controlClickListener);

		playButton = (Button) findViewById(R.id.play);
		playButton.setOnClickListener(controlClickListener);

		forwardButton = (Button) findViewById(R.id.forward);
		forwardButton.setOnClickListener(controlClickListener);

		progressSeekBar = (SeekBar) findViewById(R.id.progress);
		progressSeekBar
				.setOnSeekBarChangeListener(new VideoProgressSeekListener(this));

		volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volume);
		volumeSeekBar
				.setOnSeekBarChangeListener(new VideoVolumeSeekListener(this));

		currentTimeView = (TextView) findViewById(R.id.current_time);

		durationView = (TextView) findViewById(R.id.duration);

		View video = findViewById(R.id.video_layout);

		controlsLayout = (LinearLayout) findViewById(R.id.controls);
		
		url = getIntent().getStringExtra("url");
		uniqueId = getIntent().getStringExtra("uniqueId");
		// A positive progress extra sets the player's seek position below; 0 or a missing extra
		// leaves it unset.
		savedProgress = getIntent().getIntExtra("progress", 0);
		title = getIntent().getStringExtra("title");

		// Initialize action bar
		actionBar = getSupportActionBar();
		actionBar.setTitle(title);
		// An ARGB color with partial alpha, so the video shows through the action bar.
		ColorDrawable colorDrawable = new ColorDrawable(0x60000000);
		actionBar.setBackgroundDrawable(colorDrawable);

		// Starts the first hide countdown, so the controls shown at start hide after about 9
		// seconds unless used.
		java.util.Timer t = new java.util.Timer();
		t.schedule(new VideoIdleTimerTask(this), 0, 3000);

		/* Setup volume control */
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Dividing by 100 makes progress 100 map to maxVolume: with maxVolume 15 and current
		// volume 6, the bar is set to 40.
		volumeStep = maxVolume / 100d;
		volumeSeekBar.setProgress((int) (currentVolume / volumeStep));

		// Without a url no player is made and playerHelper stays null. finish, onPause, onRestart,
		// onDestroy and the listeners check for that.
		if (SsoUtils.isNotEmpty(url)) {
			playerHelper = new VideoPlayer(surfaceView, progressSeekBar, video,
					url, fileHandler, currentTimeView, durationView);
			if(savedProgress > 0) {
				playerHelper.setSeekPosition(savedProgress);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing and clearing the player here makes later callbacks see null and skip their
		// work.
		if (playerHelper != null) {
			playerHelper.release();
			playerHelper = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns result code 1000 with progress, plus uniqueId and url when present, and
		// finishes without BaseActivity's animated close; only an exception falls through to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				Intent intent = new Intent();
				intent.putExtra("progress", savedProgress);
				if (SsoUtils.isNotEmpty(uniqueId)) {
					intent.putExtra("uniqueId", uniqueId);
				}
				if (SsoUtils.isNotEmpty(url)) {
					intent.putExtra("url", url);
				}
				setResult(1000, intent);
				finish();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoPlayer");
		MobclickAgent.onPause(this);
		AVAnalytics.onPause(this);
		// Saving the position here lets onRestart seek back to it when the activity returns.
		if (playerHelper != null && playerHelper.mediaPlayer != null) {
			savedProgress = playerHelper.mediaPlayer.getCurrentPosition();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (playerHelper != null) {
			playerHelper.setSeekPosition(savedProgress);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoPlayer");
		MobclickAgent.onResume(this);
		AVAnalytics.onResume(this);
	}
}
