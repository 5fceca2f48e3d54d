package cn.sylatec.keflex.fragment;

import android.view.View;

public interface OnMenuItemClickListener {
	/**
	 * Called with the clicked view and its position in the menu.
	 */
	public void onMenuItemClick(View view, int position);
}
