package cn.sylatec.sso.task;

/**
 * Start and finish hooks of a {@link CallbackAsyncTask}: onStart before the work, onFinish with its
 * result.
 */
public interface LoadCallback {
    void onStart();

    void onFinish(Object result);
}
