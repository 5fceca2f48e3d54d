/*
 * Fetches a course's introduction by id on a background thread; an SsoException is turned into an
 * ErrorCode stored in keyHolder, and the result is then null.
 */
package cn.sylatec.keflex.task;

import cn.sylatec.keflex.api.CourseInfoApi;
import cn.sylatec.keflex.entity.CourseDetail;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.error.ErrorCode;

// 加载课程介绍
public final class LoadItemTask extends CallbackAsyncTask {

	private CourseInfoApi api;

	public LoadItemTask(LoadCallback callback, CourseInfoApi api) {
		super(callback);
		this.api = api;
	}

	/**
	 * params[0] is the course id; calling with no strings throws ArrayIndexOutOfBoundsException,
	 * which the catch does not handle because it only catches SsoException.
	 */
	private CourseDetail loadItem(String... params) {
		CourseDetail dataDetail = null;
		if (keyHolder == null) {
			try {
				dataDetail = api.fetchCourseInfo(params[0]);
			} catch (SsoException e) {
				e.printStackTrace();
				keyHolder = (new ErrorCode(e.getErrorCode(), e.getMessage()));
			}
		}
		return dataDetail;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		// The array must be a String[] for this cast to succeed.
		return loadItem((String[]) objs);
	}
}
