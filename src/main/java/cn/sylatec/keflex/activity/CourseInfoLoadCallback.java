/*
 * Load callback for the purchase request, with two behaviours chosen by activity.pageIndex. It
 * uses progressDialog2, kept apart from the progressDialog used by the course-detail and verify
 * callbacks. For page 1 it shows a pay-page loading message and then loads the returned pay page.
 * For page 2 it shows an ordering message and then toasts whether the purchase is confirmed.
 */
package cn.sylatec.keflex.activity;

import android.util.Log;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.PurchaseStatus;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

final class CourseInfoLoadCallback implements LoadCallback {
	private CourseInfoActivity activity;
	
	CourseInfoLoadCallback(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		if (activity.progressDialog2 == null) {
			
			// Any pageIndex other than 1, including 2, gets the ordering message.
			if (activity.pageIndex == 1) {
				activity.progressDialog2 = SsoUtils.showProgressDialogWithMessage(activity.activity,
						activity.getString(R.string.loading_paypage));
			} else {
				activity.progressDialog2 = SsoUtils.showProgressDialogWithMessage(activity.activity,
						activity.getString(R.string.loading_ordering));
			}
		}
	}

	@Override
	public final void onFinish(final Object result) {
		if (activity.progressDialog2 != null) {
			activity.progressDialog2.dismiss();
			activity.progressDialog2 = null;
		}

		// A null result only closes the dialog. A pageIndex other than 1 or 2 also leaves the page
		// unchanged after loading.
		if (result != null) {
			PurchaseStatus purchaseStatus = (PurchaseStatus) result;
			
			if (activity.pageIndex == 1) {
				Log.e("test", purchaseStatus.getPayPage());
				activity.loadPayPage(purchaseStatus.getPayPage());
			} else if (activity.pageIndex == 2) {
				if (purchaseStatus.isBuy()) {
					activity.showToast(activity.getString(R.string.buy_confirmed_info));
				} else {
					activity.showToast(activity.getString(R.string.buy_faild_info));
				}
			}
		}
	}
}
