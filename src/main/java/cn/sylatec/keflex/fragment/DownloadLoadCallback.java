/*
 * Handles LoadStatusTask results for DownloadManageFragment. The spinner runs during the load. On
 * a non-null result, the record list replaces the fragment's downloads, the adapter redraws
 * without selection, and the empty view is shown or hidden to match.
 */
package cn.sylatec.keflex.fragment;

import android.view.View;

import java.util.List;

import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.sso.task.LoadCallback;

final class DownloadLoadCallback implements LoadCallback {
    private DownloadManageFragment downloadFragment;

    DownloadLoadCallback(DownloadManageFragment downloadFragment) {
        this.downloadFragment = downloadFragment;
    }

    @Override
    public final void onStart() {
        if (this.downloadFragment.refreshLayout != null && !this.downloadFragment.refreshLayout.isRefreshing()) {
            this.downloadFragment.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final void onFinish(Object result) {
        if (this.downloadFragment.refreshLayout != null && this.downloadFragment.refreshLayout.isRefreshing()) {
            this.downloadFragment.refreshLayout.setRefreshing(false);
        }

        // A null result leaves the current list and views untouched.
        if (result != null) {
            // 获取成功
            this.downloadFragment.downloads = (List<DownloadRecord>) result;
            if (this.downloadFragment.downloads.size() > 0) {
                // Hides the empty view only if it is showing, e.g. after a refresh that found
                // records.
                if (this.downloadFragment.emptyView.getVisibility() == View.VISIBLE) {
                    this.downloadFragment.emptyView.setVisibility(View.GONE);
                }

                this.downloadFragment.adapter.updateItems(this.downloadFragment.downloads, false);
            } else {
                // An empty result still reaches the adapter so stale rows disappear.
                this.downloadFragment.emptyView.setVisibility(View.VISIBLE);
                this.downloadFragment.adapter.updateItems(this.downloadFragment.downloads, false);
            }
        }
    }

}
