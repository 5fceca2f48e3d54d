/*
 * Keeps the fragment's selectedPositions list in step with checkbox taps from the adapter, and
 * updates the action mode's subtitle with the selected count.
 */
package cn.sylatec.keflex.fragment;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.adapter.OnItemCheckListener;

final class DownloadCheckCallback implements OnItemCheckListener {
	private DownloadManageFragment downloadFragment;

	DownloadCheckCallback(DownloadManageFragment downloadFragment) {
		this.downloadFragment = downloadFragment;
	}

	@Override
	public final void onItemChecked(boolean isChecked, int position) {
		// The contains checks keep each position at most once, so the count matches the checked
		// rows.
		if (isChecked && !this.downloadFragment.selectedPositions.contains(position)) {
			this.downloadFragment.selectedPositions.add(position);
		} else if (!isChecked && this.downloadFragment.selectedPositions.contains(position)) {
			// The Integer cast selects remove(Object). remove(int) would treat position 7 as an
			// index and fail on a one-element list.
			this.downloadFragment.selectedPositions.remove((Integer) position);
		}

		int checkedCount = this.downloadFragment.selectedPositions.size();
		if (this.downloadFragment.actionMode != null) {
			this.downloadFragment.actionMode.setSubtitle(String.format(
					DownloadManageFragment.appContext.getString(R.string.str_selected), checkedCount));
		}
	}

}
