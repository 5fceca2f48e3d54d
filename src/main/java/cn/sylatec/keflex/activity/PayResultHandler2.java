/*
 * Handler that turns a payment result string, sent in a message with code 1, into page updates;
 * other codes are ignored. Status "9000" switches to tab 2 and reports a purchase event. "8000"
 * does nothing, and any other status shows a failure toast.
 */
package cn.sylatec.keflex.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.util.PayResult;

import java.util.HashMap;

final class PayResultHandler2 extends Handler {
	private CourseInfoActivity activity;
	
	PayResultHandler2(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                	activity.changeSelectedTab(2);
                	
                	HashMap<String, String> map = new HashMap<String, String>();
                    map.put("course", activity.courseDetail.title);
                    map.put("price", activity.courseDetail.discountPrice);
                    // The event value is the discount price truncated to an int when above zero,
                    // otherwise the full price. For example, discount "12.5" gives 12, and
                    // discount "0" with price "30" gives 30.
                    int mobVal = Double.valueOf(activity.courseDetail.discountPrice) > 0 ? Double.valueOf(activity.courseDetail.discountPrice).intValue() : Double.valueOf(activity.courseDetail.price).intValue();
            		MobclickAgent.onEventValue(activity.context, "purchase", map, mobVal);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”不提示支付失败
                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(activity.activity, activity.getString(R.string.buy_faild_info), Toast.LENGTH_SHORT).show();
                    }
                }
            	break;
            } 
            
            default:
                break;
        }
    }
}
