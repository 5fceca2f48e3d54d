package cn.sylatec.keflex.api;

import android.content.Context;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.PurchaseStatus;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.http.HttpRequester;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.util.SsoUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 下单: creates the order of a course on the server; the reply carries the order's pay page, as the
 * status request does.
 */
public final class OrderApi extends BaseApi {
    public OrderApi(Context context) {
        super(context);
    }

    public final PurchaseStatus createOrder(String courseId, String chapterId) throws SsoException {
        List<NameValuePair> params = HttpRequester.buildCommonParams(MyApplication.ssoManager.getToken(),
                MyApplication.getLoginUserId());
        params.add(new BasicNameValuePair("courseId", courseId));
        params.add(new BasicNameValuePair("chapterId", chapterId));

        JSONObject jsonobject = postJson(context.getString(R.string.url_course_order), params);
        if (!SsoUtils.optBoolean(jsonobject, "success", false)) {
            throw new SsoException(SsoUtils.optString(jsonobject, "message", ""), SsoUtils
                    .optInt(jsonobject, "error", 0));
        }
        return PurchaseStatus.parse(jsonobject);
    }
}
