package cn.sylatec.keflex.fragment;

import android.widget.AbsListView;

final class DownloadScrollListener implements AbsListView.OnScrollListener {
	private DownloadManageFragment downloadFragment;

	DownloadScrollListener(DownloadManageFragment downloadFragment) {
		this.downloadFragment = downloadFragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Swipe refresh is enabled only while the first row is the first visible item, so
		// scrolling back up does not start a reload.
		this.downloadFragment.refreshLayout.setEnabled(firstVisibleItem == 0);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
