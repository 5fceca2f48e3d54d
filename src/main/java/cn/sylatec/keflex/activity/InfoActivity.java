/*
 * Shows a web page in a WebView. onCreate reads the "url" extra from the starting intent, clears
 * history, form data and cache, turns caching off, enables JavaScript and wide-viewport layout,
 * and then loads the address with an InfoWebViewClient that is given this activity. A progress
 * dialog opens before loading starts and is kept in the inherited progressDialog field, which
 * onDestroy dismisses. showAccountCopiedDialog builds a separate prompt whose two buttons each get
 * their own NoopDialogListener.
 */
package cn.sylatec.keflex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sylatec.keflex.R;
import cn.sylatec.sso.util.SsoUtils;

/**
 * 项目信息界面
 */
public class InfoActivity extends BaseActivity {

    /**
     * 网页控件
     */
    private WebView webView;
    /**
     * 加载地址
     */
    private String url;

    /**
     * Builds a two-button prompt; both buttons only close it.
     */
    static void showAccountCopiedDialog(InfoActivity activity) {
        // The message and the positive label use resource ids written as plain integers, and the
        // title and negative label use named ids.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.prompt));
        builder.setMessage(activity.getString(2131427402));
        builder.setNegativeButton(activity.getString(R.string.cancel), new NoopDialogListener(activity));
        builder.setPositiveButton(activity.getString(2131427403), new NoopDialogListener(activity));
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        webView = (WebView) this.findViewById(R.id.webview);
        // The dialog appears before any setup or loading happens, and it stays in progressDialog
        // until onDestroy closes it.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.loading));
        // 取出传来的值，设置加载网址
        Bundle bundle = getIntent().getExtras();
        bundle.getString("title");
        url = bundle.getString("url");

        webView.clearHistory();

        webView.clearFormData();

        //清除缓存
        webView.clearCache(true);
        //设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();

        // 支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.requestFocus();

        // Without a network, only a message dialog is added, and loadUrl below still runs.
        if (!SsoUtils.isNetworkAvailable(context)) {
            SsoUtils.showProgressDialogWithMessage(activity,
                    getString(R.string.no_network_hint_message));
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new InfoWebViewClient(this));

    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so it does not stay attached to a window
        // that is going away.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }
}
