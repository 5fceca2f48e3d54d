/*
 * Fetches a course's purchase state on a background thread through a CourseStatusApi built from
 * the given context. The type chosen at construction decides which of two API calls is made.
 */
package cn.sylatec.keflex.task;

import android.content.Context;

import cn.sylatec.keflex.api.CourseStatusApi;
import cn.sylatec.keflex.entity.PurchaseStatus;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.error.ErrorCode;

/**
 * 加载课件信息
 * */
public final class LoadVideoInfoTask extends CallbackAsyncTask {

	private String type;
	private Context context;
	private CourseStatusApi api;

	public LoadVideoInfoTask(LoadCallback callback, Context context, String type) {
		super(callback);
		this.type = type;
		this.context = context;
		this.api = new CourseStatusApi(context);
	}

	private PurchaseStatus loadStatus(String... params) {
		PurchaseStatus status = null;
		if (keyHolder == null) {
			// With no parameters the id stays an empty string and is still sent to the API.
			String id = "";
			if (params != null && params.length > 0) {
				id = params[0];
			}
			try {
				// Type "1" calls fetchStatus and any other value calls fetchDetail; a null type
				// throws NullPointerException here.
				if (type.equals("1")) {
					status = api.fetchStatus(id);
				} else {
					status = api.fetchDetail(id);
				}
			} catch (SsoException e) {
				// Unlike the other loaders this one prints no stack trace; only the ErrorCode in
				// keyHolder records the failure.
				keyHolder = (new ErrorCode(e.getErrorCode(), e.getMessage()));
			}
		}
		return status;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		return loadStatus((String[]) objs);
	}
}
