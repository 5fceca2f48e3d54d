/*
 * Responds to taps on the recommendation list by showing a confirm dialog for the tapped
 * DownloadItem. Confirming runs DownloadClickListener and cancelling runs CancelClickListener.
 * DownloadClickListener reaches the activity through this listener's activity field.
 */
package cn.sylatec.common.recommend;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.common.model.DownloadItem;
import cn.sylatec.sso.util.SsoUtils;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendListActivity activity;

    ItemClickListener(RecommendListActivity recommendListActivity) {
        activity = recommendListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // The adapter is set by ListLoadCallback, so taps are only possible after a list has
        // loaded.
        DownloadItem item = (DownloadItem) activity.adapter.getItem(position);
        // Items with an empty download URL are ignored, so DownloadClickListener can rely on a URL
        // being present.
        if (SsoUtils.isNotEmpty(item.downloadUrl)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示").setMessage("您确定下载吗？").setIcon(android.R.drawable.ic_dialog_alert);
            builder.setPositiveButton("确定", new DownloadClickListener(this, item)).setNegativeButton("取消", new CancelClickListener(this)).show();
        }
    }
}
