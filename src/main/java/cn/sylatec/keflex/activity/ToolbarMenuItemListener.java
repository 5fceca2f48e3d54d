/*
 * Handles item clicks on ToolbarActivity's toolbar menu. It shows a toast only for a non-empty
 * message and returns true, so each click counts as handled.
 */
package cn.sylatec.keflex.activity;

import android.view.MenuItem;
import android.widget.Toast;

final class ToolbarMenuItemListener implements android.support.v7.widget.Toolbar.OnMenuItemClickListener {
	
	
	private ToolbarActivity activity;

	ToolbarMenuItemListener(ToolbarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		item.getItemId();
		String message = "";
		if (!"".equals(message)) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}

		return true;
	}

}
