package cn.sylatec.keflex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.sylatec.keflex.R;

/**
 * 启动界面: shows the logo, then SplashStartRunnable opens the main screen.
 */
public class LoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.keflex_logo);
        setContentView(logo);
        new Handler().postDelayed(new SplashStartRunnable(this), 2000L);
    }

    /**
     * MyApplication sets everything up before the first screen, so nothing is left to activate
     * within the given time.
     */
    final void forceActivateIfNeed(long timeout) {
    }
}
