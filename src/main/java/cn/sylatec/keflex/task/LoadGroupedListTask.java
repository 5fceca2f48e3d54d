/*
 * Loads the home page lists, grouped by key, on a background thread: from the network when online
 * and from the API's cache otherwise. A failure becomes an ErrorCode in keyHolder and a null
 * result.
 */
package cn.sylatec.keflex.task;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.api.HomeApi;
import cn.sylatec.keflex.entity.HomeData;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.error.ErrorCode;

import java.util.List;
import java.util.Map;

// 加载首页列表信息
public final class LoadGroupedListTask extends CallbackAsyncTask {

	private HomeApi api;

	public LoadGroupedListTask(LoadCallback callback, HomeApi api) {
		super(callback);
		this.api = api;
	}

	private Map<String, List<HomeData>> loadGroupedList() {
		Map<String, List<HomeData>> dataMap = null;
		// An error already left in keyHolder skips the load, so the result is null.
		if (keyHolder == null) {
			try {
				// The online check picks the source once per run; the cached path can throw the
				// same SsoException and is handled the same way.
				if (MyApplication.isOnline()) {
					dataMap = api.fetchHome();
				} else {
					dataMap = api.getCachedHome();
				}
			} catch (SsoException e) {
				e.printStackTrace();
				keyHolder = (new ErrorCode(e.getErrorCode(), e.getMessage()));
			}
		}
		return dataMap;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		return loadGroupedList();
	}
}
