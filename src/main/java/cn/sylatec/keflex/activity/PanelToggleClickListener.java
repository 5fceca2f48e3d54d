package cn.sylatec.keflex.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

final class PanelToggleClickListener implements View.OnClickListener {
	private ToolbarActivity activity;

	PanelToggleClickListener(ToolbarActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onClick(View view) {
		// toolbarShown tracks whether the toolbar is shown. true slides it up by its bottom edge
		// off screen, false slides it back to 0, and each click flips the flag.
		if (activity.toolbarShown) {
			activity.toolbar.animate()
					.translationY(-activity.toolbar.getBottom())
					.setInterpolator(new AccelerateInterpolator()).start();
			activity.toolbarShown = false;
		} else {
			activity.toolbar.animate().translationY(0)
					.setInterpolator(new AccelerateInterpolator(1f)).start();
			activity.toolbarShown = true;
		}
	}
}
