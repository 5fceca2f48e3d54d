/*
 * Receives messages on the handler's thread. Message 1 carries a raw payment result string, which
 * is parsed into a PayResult whose resultStatus picks a toast, and status 9000 also reloads the
 * order state. Message 2 shows its object as a check result, and other message codes are ignored.
 */
package cn.sylatec.keflex.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylatec.keflex.util.PayResult;

final class PayResultHandler extends Handler {

	private ToolbarActivity activity;

	/**
	 * With no Looper given, the handler binds to the looper of the thread that builds it, so it
	 * has to be created on a thread that has one.
	 */
	PayResultHandler(ToolbarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String resultInfo = null;
		PayResult payResult = null;
		switch (msg.what) {
			case 1:
			payResult = new PayResult((String) msg.obj);
            // Example: a status of "8000" shows the confirming toast, and any value other than
            // "9000" or "8000", such as an empty one, shows the failure toast.
            resultInfo = payResult.resultStatus;

            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                Toast.makeText(activity.activity, "支付成功,返回代码9000", Toast.LENGTH_SHORT)
                        .show();
                // On 9000 the same ToolbarActivity.loadOrderState that the pay button uses runs
                // again.
                ToolbarActivity.loadOrderState(activity);
            } else {
                // “8000”代表支付结果确认中
                if (TextUtils.equals(resultInfo, "8000")) {
                    Toast.makeText(activity.activity, "支付结果确认中", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // 其他值判断为支付失败
                    Toast.makeText(activity.activity, "支付失败", Toast.LENGTH_SHORT)
                            .show();

                }
            }

				break;
			case 2:
			// The object is joined into the text, so a null obj shows as "null".
			resultInfo = "检查结果为：" + msg.obj;
			Toast.makeText(activity.activity, resultInfo, Toast.LENGTH_SHORT)
                    .show();
					break;
			default:
			break;
		}
	}
}
