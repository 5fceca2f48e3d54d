/*
 * Receives message 101 through the handler VideoPlayerActivity passes to its VideoPlayer. It shows
 * a toast chosen by whether url contains "/keflex/", deletes the video file and its download
 * record when url is non-empty, then finishes the activity, whose finish override records the end
 * time.
 */
package cn.sylatec.keflex.activity;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import cn.sylatec.keflex.activity.R;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.sso.util.SsoUtils;

final class VideoFileDeleteHandler extends Handler {
	
	private VideoPlayerActivity activity;

	VideoFileDeleteHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 101) {
			if(activity.url.contains("/keflex/")) {
				SsoUtils.showShortToast(activity.context, activity.getString(2131427615));
			} else {
				SsoUtils.showShortToast(activity.context, activity.getString(R.string.toast_delete_file));
			}
			if(SsoUtils.isNotEmpty(activity.url)) {
				File f = new File(activity.url);
				if(f.exists())
					f.delete();
				DbManager.getInstance(activity.context).deleteDownloadedItem(activity.uniqueId);
			}
			activity.finish();
		}
	}

}
