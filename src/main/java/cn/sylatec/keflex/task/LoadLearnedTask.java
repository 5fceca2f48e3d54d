package cn.sylatec.keflex.task;

import android.content.Context;

import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;

public final class LoadLearnedTask extends CallbackAsyncTask {

	private Context context;

	public LoadLearnedTask(LoadCallback callback, Context context) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		DbManager dbManager = DbManager.getInstance(context);
		return dbManager.getLearnedRecords();
	}
}
