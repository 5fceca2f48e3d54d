package cn.sylatec.keflex.fragment;

import android.view.View;

public interface OnMenuItemClickListener {
	/**
	 * Called with the clicked view and its id.
	 */
	public void onMenuItemClick(View view, int id);
}
