/*
 * Asks the server about a course's purchase state by POSTing the common token and user id, a query
 * type and the course id. Type "1" backs fetchStatus and type "2" backs fetchDetail. A response is
 * parsed only when it holds a true "success" flag. Otherwise its "message" and "error" fields
 * become an SsoException. Every throwable from the request is rethrown unchanged through
 * sneakyThrow.
 */
package cn.sylatec.keflex.api;

import android.content.Context;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.PurchaseStatus;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.http.HttpRequester;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 购买状态
 */
public final class CourseStatusApi extends BaseApi {
    public CourseStatusApi(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    private PurchaseStatus requestStatus(String courseId, String type) {
        try {
            final String apiUrl = context.getString(R.string.url_course_status);

            List<NameValuePair> params = HttpRequester.buildCommonParams(MyApplication.ssoManager.getToken(),
                    MyApplication.getLoginUserId());

            // 添加查询类型
            params.add(new BasicNameValuePair("type", type));
            // 添加课程id
            params.add(new BasicNameValuePair("courseId", courseId));

            // Sent as a POST, so the parameters go in the request body rather than the URL.
            JSONObject jsonobject = postJson(apiUrl, params);
            // A missing "success" key and a false one both end in the same exception, with message
            // "" and error 0 when those fields are absent.
            if (jsonobject.has("success")) {
                if (SsoUtils.optBoolean(jsonobject, "success", false)) {
                    return PurchaseStatus.parse(jsonobject);
                } else {
                    throw new SsoException(SsoUtils.optString(jsonobject, "message", ""), SsoUtils
                            .optInt(jsonobject, "error", 0));
                }
            } else {
                throw new SsoException(SsoUtils.optString(jsonobject, "message", ""), SsoUtils
                        .optInt(jsonobject, "error", 0));
            }
        } catch (Throwable t) {
            // The SsoException thrown above is also caught here and rethrown as is. sneakyThrow
            // never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    public final PurchaseStatus fetchStatus(String courseId) throws SsoException {
        return requestStatus(courseId, "1");
    }

    public final PurchaseStatus fetchDetail(String courseId) throws SsoException {
        return requestStatus(courseId, "2");
    }

    /**
     * rethrows a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // without wrapping, even when it is a checked type.
        throw (T) thrown;
    }
}
