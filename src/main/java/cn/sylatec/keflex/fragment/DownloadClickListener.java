package cn.sylatec.keflex.fragment;

import java.io.File;

import cn.sylatec.keflex.activity.BaseActivity;
import cn.sylatec.keflex.api.SessionApi;
import cn.sylatec.keflex.task.LoadDetailTask;
import cn.sylatec.keflex.util.AppUtils;

/**
 * <p>
 * 学习记录点击监听器
 */
final class DownloadClickListener implements OnPositionClickListener {

	private LearnedFragment fragment;

	DownloadClickListener(final LearnedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositionClick(int position) {
		// The clicked item is stored on the fragment before either branch runs, and both branches
		// read it from there.
		fragment.studyInfo = fragment.items.get(position);
		int duration = fragment.parseDuration(fragment.studyInfo.endTime);
		// localFilePath must be non-null. Playback starts directly only when the path is non-empty and
		// the file exists.
		if (!fragment.studyInfo.localFilePath.isEmpty()) {
			String localPath = fragment.studyInfo.localFilePath;
			if (new File(localPath).exists()) {
				AppUtils.startVideoPlayer(
						(BaseActivity) fragment.appContext,
						fragment.studyInfo.localFilePath,
						fragment.studyInfo.localFilePath,
						fragment.studyInfo.courseId,
						fragment.studyInfo.sessionId, fragment.studyInfo.uniqueId,
						fragment.studyInfo.title, duration, null);
				return;
			}
		}
		// Otherwise the session details are fetched by courseId and sessionId, and the result goes
		// to lessonCallback.
		LoadDetailTask task = new LoadDetailTask(fragment.lessonCallback,
				new SessionApi(fragment.appContext));
		task.execute(new String[] {fragment.studyInfo.courseId,
				fragment.studyInfo.sessionId});
	}

}
