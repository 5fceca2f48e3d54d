/*
 * Forwards each drawer click to NavigationDrawerFragment.selectItem, passing the clicked view and
 * its id.
 */
package cn.sylatec.keflex.fragment;

import android.view.View;

final class DrawerItemClickListener implements View.OnClickListener {

	private NavigationDrawerFragment fragment;

	DrawerItemClickListener(final NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.selectItem(view, view.getId());

	}

}
