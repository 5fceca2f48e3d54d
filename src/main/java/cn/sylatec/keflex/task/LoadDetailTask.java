/*
 * Fetches one session's detail through the session API on a background thread and names it after
 * the second parameter; a failed fetch is recorded as an ErrorCode in keyHolder instead of being
 * thrown.
 */
package cn.sylatec.keflex.task;

import cn.sylatec.keflex.api.SessionApi;
import cn.sylatec.keflex.entity.VideoInfo;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.error.ErrorCode;

// 加载课程列表详细信息
public final class LoadDetailTask extends CallbackAsyncTask {

	private SessionApi api;

	public LoadDetailTask(LoadCallback callback, SessionApi api) {
		super(callback);
		this.api = api;
	}

	/**
	 * Needs at least two strings, because params[0] and params[1] both go to fetchSession; returns
	 * null when keyHolder was already set or the fetch failed.
	 */
	private VideoInfo loadDetail(String... params) {
		VideoInfo info = null;
		if (keyHolder == null) {
			try {
				info = api.fetchSession(params[0], params[1]);
				info.name = params[1];
			} catch (SsoException e) {
				e.printStackTrace();
				keyHolder = (new ErrorCode(e.getErrorCode(), e.getMessage()));
			}
		}
		return info;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		// The array must really be a String[], or this cast throws ClassCastException.
		return loadDetail((String[]) objs);
	}
}
