/*
 * Calls OrderApi.createOrder in the background with params[0] as the course id and params[1] as
 * the chapter id, and returns the PurchaseStatus or null. An SsoException becomes an ErrorCode in
 * keyHolder. When keyHolder is already set, the call is skipped and null is returned.
 */
package cn.sylatec.keflex.task;

import cn.sylatec.keflex.api.OrderApi;
import cn.sylatec.keflex.entity.PurchaseStatus;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.error.ErrorCode;

// 创建课程订单
public final class CreateOrderTask extends CallbackAsyncTask {

	private OrderApi api;

	public CreateOrderTask(LoadCallback callback, OrderApi api) {
		super(callback);
		this.api = api;
	}

	private PurchaseStatus createOrder(String... params) {
		PurchaseStatus status = null;
		if (keyHolder == null) {
			try {
				status = api.createOrder(params[0], params[1]);
			} catch (SsoException e) {
				e.printStackTrace();
				keyHolder = (new ErrorCode(e.getErrorCode(), e.getMessage()));
			}
		}
		return status;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		return createOrder((String[]) objs);
	}
}
