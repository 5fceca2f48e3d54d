/*
 * Runs a database assignment of learned records on a background thread and returns its result as
 * the task result.
 */
package cn.sylatec.keflex.task;

import android.content.Context;

import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;

public final class LoadDataTask extends CallbackAsyncTask {

	private Context context;

	public LoadDataTask(LoadCallback callback, Context context) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		DbManager dbManager = DbManager.getInstance(context);
		// A null argument is passed, and whatever the database manager returns becomes the task
		// result.
		return dbManager.assignLearnedToUser(null);
	}
}
