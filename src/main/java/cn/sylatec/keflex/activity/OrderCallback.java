/*
 * Load callback for an order request in ToolbarActivity. onStart shows a progress dialog worded by
 * selectedType unless one is already open, and onFinish closes it and acts on the returned
 * PurchaseStatus. For typeFirst, it starts payment with the status's pay page through
 * startPayThread. For typeSecond, a toast reports whether the existing order was paid.
 */
package cn.sylatec.keflex.activity;

import android.util.Log;
import android.widget.Toast;

import cn.sylatec.keflex.entity.PurchaseStatus;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

final class OrderCallback implements LoadCallback {
	private ToolbarActivity activity;

	OrderCallback(ToolbarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		// The null check keeps a second dialog from stacking. onFinish sets the field back to null
		// so the next request shows one again.
		if (activity.loadingDialog == null) {
			// 显示进度
			if (activity.selectedType.equals(activity.typeFirst)) {
				activity.loadingDialog = SsoUtils.showProgressDialogWithMessage(
						activity.activity, "正在创建订单");
			} else {
				activity.loadingDialog = SsoUtils.showProgressDialogWithMessage(
						activity.activity, "检查订单");
			}
		}
	}

	@Override
	public final void onFinish(Object result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		// A null result only closes the dialog, with no message. Any other result must be a
		// PurchaseStatus, or the cast throws.
		if (result != null) {
			PurchaseStatus status = (PurchaseStatus) result;
			if (activity.selectedType.equals(activity.typeFirst)) {
				Log.e("test", status.getPayPage());
				ToolbarActivity.startPayThread(activity, status.getPayPage());
			} else if (activity.selectedType.equals(activity.typeSecond)) {
				if (status.isBuy()) {
					Toast.makeText(activity.context, "存在该订单,支付成功",
									Toast.LENGTH_LONG
							).show();
					Log.e("test", "存在该订单:过期时间-" + status.getExpirationDate());
				} else {
					Toast.makeText(activity.context, "存在该订单，支付失败",
                            Toast.LENGTH_LONG
                    ).show();
					Log.e("test", "存在该订单:支付失败");
				}
			}
		}
	}
}
