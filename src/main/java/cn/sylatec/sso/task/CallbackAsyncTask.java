package cn.sylatec.sso.task;

import android.os.AsyncTask;

import cn.sylatec.sso.DeviceInfo;
import cn.sylatec.sso.error.ErrorCode;
import cn.sylatec.sso.util.SsoUtils;

/**
 * AsyncTask that reports its start and its result to a {@link LoadCallback}
 * and shows the message of a set error as a short toast when it finishes.
 */
public abstract class CallbackAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private LoadCallback callback;

    protected ErrorCode keyHolder;

    protected CallbackAsyncTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(Params... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (keyHolder != null) {
            SsoUtils.showShortToast(DeviceInfo.context, keyHolder.getMessage());
        }
        if (callback != null) {
            callback.onFinish(result);
        }
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }
}
