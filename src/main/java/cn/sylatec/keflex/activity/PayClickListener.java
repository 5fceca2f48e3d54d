package cn.sylatec.keflex.activity;

import android.view.View;

/**
 * Forwards every click to ToolbarActivity.loadOrderState with its activity.
 */
final class PayClickListener implements View.OnClickListener {
	private ToolbarActivity activity;

	PayClickListener(ToolbarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ToolbarActivity.loadOrderState(activity);
	}
}
