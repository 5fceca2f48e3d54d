package cn.sylatec.keflex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageButton;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.util.ReadabilityLoader;

/**
 * Shows a course summary passed in the "summary" intent extra, rendered in a WebView by
 * ReadabilityLoader. The close button, the back key and the home button all leave the screen; the
 * keys use closeActivity.
 */
public class CourseInfoSummaryActivity extends BaseActivity {
    private WebView webView;
    private ImageButton closeButton;
    private ReadabilityLoader loader;
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras are read before the layout is set, and the intent must carry extras, or
        // getString is called on null.
        String description = this.getIntent().getExtras().getString("summary");
        this.setContentView(2130903065);
        this.webView = (WebView) findViewById(R.id.webView);
        this.closeButton = (ImageButton) findViewById(R.id.closeButton);
        this.closeButton.setOnClickListener(new SummaryCloseClickListener(this));
        this.loader = new ReadabilityLoader(this.context);
        this.loader.loadContent(this.webView, description);
    }

    /**
     * Back is consumed here, so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closeActivity(this);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            this.closeActivity(this);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
