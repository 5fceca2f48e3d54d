/*
 * LoadCallback that ignores both its start and finish notifications.
 */
package cn.sylatec.keflex.util;

import cn.sylatec.sso.task.LoadCallback;

final class EmptyCallback implements LoadCallback {

	@Override
	public final void onStart() {

	}

	@Override
	public final void onFinish(Object pKey) {

	}
}
