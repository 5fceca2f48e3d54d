package cn.sylatec.sso.callback;

import cn.sylatec.sso.task.LoadCallback;

/**
 * The same start and finish hooks as {@link LoadCallback}, under the name some callers import.
 */
public interface TaskCallback extends LoadCallback {
}
