/*
 * Requests the detail of one course with a GET whose query holds the common token and user id
 * parameters plus courseId, and parses the JSON answer into a CourseDetail. Unlike the list and
 * home requests, nothing is cached.
 */
package cn.sylatec.keflex.api;

import android.content.Context;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.CourseDetail;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.http.HttpRequester;
import cn.sylatec.sso.util.SsoException;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 请求课程详细介绍
 */
public final class CourseInfoApi extends BaseApi {
    public CourseInfoApi(Context context) {
        super(context);
    }

    public final CourseDetail fetchCourseInfo(String courseId) throws SsoException {
        final String apiUrl = context.getString(R.string.url_course_info);

        List<NameValuePair> params = HttpRequester.buildCommonParams(MyApplication.ssoManager.getToken(),
                MyApplication.getLoginUserId());
        // 添加课程id
        params.add(new BasicNameValuePair("courseId", courseId));

        JSONObject jsonobject = getJson(apiUrl + "?" + HttpRequester.encodeParams(params));

        return CourseDetail.parseDetail(jsonobject);
    }
}
