/*
 * Toolbar navigation click in ToolbarActivity closes it with BaseActivity's animated close, the
 * same path as the back key.
 */
package cn.sylatec.keflex.activity;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
	
	private ToolbarActivity activity;

	NavigationClickListener(ToolbarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.closeActivityWithAnim(activity);
	}
	
	
}
