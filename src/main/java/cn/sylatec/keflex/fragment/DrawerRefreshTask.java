/*
 * Runnable that calls syncState on the fragment's drawerToggle on whichever thread runs it.
 */
package cn.sylatec.keflex.fragment;

final class DrawerRefreshTask implements Runnable {

	private NavigationDrawerFragment fragment;
	
	DrawerRefreshTask(final NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.drawerToggle.syncState();
	}

}
