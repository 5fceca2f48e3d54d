/*
 * On click, replaces the activity's title text with the screen's x and y density and its pixel
 * width and height, one axis per line.
 */
package cn.sylatec.keflex.activity;

import android.view.View;

import cn.sylatec.keflex.util.AppUtils;

final class ScreenDensityClickListener implements View.OnClickListener {
	private ToolbarActivity activity;

	ScreenDensityClickListener(ToolbarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		float xdpi = AppUtils.getXdpi(activity.context);
		// The pixel size is cast to int, so xdpi 320.0 with width 720 gives the line
		// "x:320.0width:720".
		int width = (int) AppUtils.getWidthPixels(activity.context);
		String xdpiInfo = xdpi + "width:" + width;

		float ydpi = AppUtils.getYdpi(activity.context);
		int height = (int) AppUtils.getHeightPixels(activity.context);
		String ydpiInfo = ydpi + "height:" + height;
		activity.titleView.setText("屏幕密度" + "\n" + "x:" + xdpiInfo + "\n"
				+ "y:" + ydpiInfo);
	}
}
