package cn.sylatec.keflex.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.keflex.api.SessionApi;
import cn.sylatec.keflex.task.LoadDetailTask;

/**
 * A tap on a session row asks the server for that session (its address and type 1 are given only
 * where the user may watch it); CourseInfoVerifyCallback then opens those in the player.
 */
final class CourseInfoLessonClickListener implements AdapterView.OnItemClickListener {
	private CourseInfoActivity activity;

	CourseInfoLessonClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String sessionId = "" + activity.courseDetail.sessionList.get(position).getId();
		new LoadDetailTask(activity.loadCallback, new SessionApi(activity.context))
				.execute(new String[]{"" + activity.course.id, sessionId});
	}
}
