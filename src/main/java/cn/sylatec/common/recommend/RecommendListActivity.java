/*
 * Shows recommended downloadable items for a product type taken from the launching intent.
 * onCreate starts an ItemListTask whose ListLoadCallback fills the list. A tap leads to a confirm
 * dialog, then a DownloadTask, then the system installer. The adapter, progress dialog and list
 * view are package-visible because those helper classes read and write them directly. Back and the
 * home button both finish with the same exit animation.
 */
package cn.sylatec.common.recommend;

import android.app.ProgressDialog;
import android.widget.AdapterView;
import android.widget.ListView;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import java.io.File;

import cn.sylatec.common.R;
import cn.sylatec.common.adapter.RecommendAdapter;
import cn.sylatec.common.api.ItemRepository;
import cn.sylatec.common.task.ItemListTask;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

public class RecommendListActivity extends android.support.v7.app.AppCompatActivity {
    RecommendAdapter adapter;
    ProgressDialog progressDialog;
    ListView listView;
    /**
     * Both helpers hold this activity from construction, so they see the fields that onCreate sets
     * later.
     */
    private LoadCallback loadCallback = new ListLoadCallback(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    // Opens the system installer for the downloaded package.
    static void installApk(RecommendListActivity activity, File file) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK starts the installer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Builds the same SD card path that DownloadTask writes to, so the two stay in step only while
     * both use getSdCardPath and the separator.
     */
    static boolean isApkDownloaded(RecommendListActivity activity, String fileName) {
        return new File(SsoUtils.getSdCardPath() + File.separator + fileName).exists();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssowidget_recommend_list);
        Intent intent = getIntent();
        // A missing extra gives -1, which is sent to the task as the string "-1".
        int productType = intent.getIntExtra("productType", -1);
        listView = (ListView) findViewById(R.id.lv_recommend_list);
        new ItemListTask(loadCallback, new ItemRepository(this)).execute(new String[] { String.valueOf(productType) });
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The transition is set right after finish so it replaces the default exit animation.
            overridePendingTransition(R.anim.left_out, R.anim.right_out);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_out, R.anim.right_out);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
