/*
 * Shows the page named by the url extra in a JavaScript-enabled, zoomable web view under a toolbar
 * titled by the title extra. Touch and scroll listeners on the web view and its scroll view share
 * the scroll fields to slide the toolbar away and back. The chrome and page clients drive the
 * progress bar. Back goes through web history first; with no history, two presses close the
 * screen.
 */
package cn.sylatec.keflex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sylatec.keflex.activity.R;
import cn.sylatec.keflex.component.ObservableScrollView;
import cn.sylatec.keflex.component.ObservableWebView;
import cn.sylatec.keflex.component.ScrollListener;

import com.umeng.analytics.MobclickAgent;

public class WebViewActivity extends BaseActivity {
	Toolbar toolbar;
	private ObservableWebView webView;
	ProgressBar progressBar;
	private String url;
	private String title;
	ObservableScrollView scrollView;
	View toolbarLayout;
	/**
	 * Gesture state shared by the two scroll listeners: set on touch down and cleared on touch up;
	 * lastScroll is the baseline offset.
	 */
	boolean firstScrollEvent;
	boolean scrollInProgress;
	int lastScroll;

	private Toolbar.OnMenuItemClickListener menuItemListener = new WebMenuItemListener(this);

	private ScrollListener scrollListener = new WebScrollListener(this);
	private View.OnClickListener backClickListener = new WebBackClickListener(this);

	private ScrollListener scrollStateListener = new WebScrollResetListener(
			this);
	/**
	 * Counts back presses made with no web history; going back in history resets it.
	 */
	private int backPressCount = 0;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		this.url = bundle.getString("url");
		this.title = bundle.getString("title");
		setContentView(R.layout.webview_layout);
		webView = (ObservableWebView) findViewById(R.id.web_obser_view);
		scrollView = (ObservableScrollView) findViewById(R.id.web_obser_scroll_view);
		scrollView.setScrollListener(scrollListener);
		toolbarLayout = findViewById(R.id.web_toolbar_layout);
		progressBar = (ProgressBar) findViewById(R.id.web_bar);
		
		findViewById(R.id.web_download_layout);
		progressBar.setMax(100);
		toolbar = (Toolbar) findViewById(R.id.web_no_tool_bar);
		toolbar.setTitle(title);
		// The listeners below are set after setSupportActionBar so they replace the handlers it
		// installs on the toolbar.
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_menu_arrow_back_24dp);
		toolbar.setNavigationOnClickListener(backClickListener);
		toolbar.setOnMenuItemClickListener(menuItemListener);
		// The scroll view reports offsets to scrollListener and the web view reports touches to
		// scrollStateListener; both write this activity's fields.
		webView.setScrollListener(scrollStateListener);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		webView.setWebViewClient(new WebPageClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with nothing inflated, so the toolbar menu stays empty.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if ((webView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			this.backPressCount = 0;
			webView.goBack();
			handled = true;
		} else if ((webView.canGoBack() == false)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			handled = false;
			this.backPressCount += 1;
			// The first press shows a toast and the second closes with the animation: press 1 sets
			// the count to 1, press 2 sets it to 2 and then back to 0.
			if (this.backPressCount == 1)
				Toast.makeText(this.context, getString(R.string.back_twice),
						Toast.LENGTH_LONG).show();
			if (this.backPressCount == 2) {
				this.backPressCount = 0;
				closeActivityWithAnim(this);
			}
		} else {
			// Other keys return false without calling super.
			handled = false;
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebView");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WebView");
		MobclickAgent.onResume(this);
	}
}
