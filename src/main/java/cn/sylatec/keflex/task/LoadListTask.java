/*
 * Loads the course category list on a background thread, from the network when the app reports
 * being online and from the cached copy otherwise; errors are kept in keyHolder rather than
 * thrown.
 */
package cn.sylatec.keflex.task;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.api.CourseApi;
import cn.sylatec.keflex.entity.CourseCategory;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.error.ErrorCode;

import java.util.List;

// 加载课程列表信息
public final class LoadListTask extends CallbackAsyncTask {

	private CourseApi listLoader;

	public LoadListTask(LoadCallback callback, CourseApi api) {
		super(callback);
		listLoader = api;
	}

	private List<CourseCategory> loadList() {
		List<CourseCategory> dataList = null;
		// Null comes back both when keyHolder already held an error and when this load fails; in
		// both cases keyHolder is non-null afterwards.
		if (keyHolder == null) {
			try {
				if (MyApplication.isOnline()) {
					dataList = listLoader.fetchCourses();
				} else {
					dataList = listLoader.getCachedCourses();
				}
			} catch (SsoException e) {
				e.printStackTrace();
				keyHolder = (new ErrorCode(e.getErrorCode(), e.getMessage()));
			}
		}
		return dataList;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		return loadList();
	}
}
