/*
 * Reacts to DeleteVideosTask. The swipe spinner shows while files are deleted; afterwards it
 * stops, the action mode ends, the already shortened list is redrawn, and the empty view appears
 * once no downloads remain.
 */
package cn.sylatec.keflex.fragment;

import android.view.View;

import cn.sylatec.sso.task.LoadCallback;

final class DownloadDeleteCallback implements LoadCallback {
	private DownloadManageFragment downloadFragment;

	DownloadDeleteCallback(DownloadManageFragment downloadFragment) {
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

		// Expects the action mode to be active. Finishing it also runs onDestroyActionMode, which
		// clears the selection.
		this.downloadFragment.actionMode.finish();

		this.downloadFragment.adapter.updateItems(this.downloadFragment.downloads, false);

        // The result is not read, because the list was trimmed before the task started.
        if (this.downloadFragment.downloads.size() <= 0) {
            if (this.downloadFragment.emptyView.getVisibility() == View.GONE) {
                this.downloadFragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
	}
}
