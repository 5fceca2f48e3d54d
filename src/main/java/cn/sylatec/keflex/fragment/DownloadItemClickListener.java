/*
 * Plays a downloaded video when its row is tapped. The record at the tapped position supplies the
 * local file path and ids, and a minimal CourseDetail carrying only the title goes to the shared
 * video player launcher.
 */
package cn.sylatec.keflex.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.keflex.activity.BaseActivity;
import cn.sylatec.keflex.entity.CourseDetail;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.util.AppUtils;

final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	private DownloadManageFragment downloadFragment;

	DownloadItemClickListener(DownloadManageFragment downloadFragment) {
		this.downloadFragment = downloadFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadRecord downloadRecord = this.downloadFragment.downloads.get(position);

		CourseDetail detail = new CourseDetail();
		detail.picUrl = "";
		detail.title = downloadRecord.title;

		// The same local path fills two of the launcher's arguments.
		String localPath = downloadRecord.localPath;

		// appContext must be a BaseActivity or this cast throws. courseId is passed as a string,
		// and playback starts at 0.
		AppUtils.startVideoPlayer((BaseActivity) DownloadManageFragment.appContext,
				localPath, localPath, downloadRecord.courseId + "", downloadRecord.sessionId,
				downloadRecord.uniqueId, downloadRecord.title, 0, detail);
	}
}
