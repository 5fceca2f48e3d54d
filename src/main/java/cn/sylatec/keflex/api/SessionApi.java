/*
 * Requests the video of one session within a course with a GET whose query holds the common token
 * and user id parameters plus courseId and sessionId, and parses the answer into a VideoInfo.
 */
package cn.sylatec.keflex.api;

import android.content.Context;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.VideoInfo;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.http.HttpRequester;
import cn.sylatec.sso.util.SsoException;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 课程开放里面的视频
 */
public final class SessionApi extends BaseApi {

    public SessionApi(Context context) {
        super(context);
    }

    public final VideoInfo fetchSession(String courseId, String sessionId) throws SsoException {
        final String apiUrl = context.getString(R.string.url_course_session);

        // Both ids are added after the common parameters, so the query ends with courseId and then
        // sessionId.
        List<NameValuePair> params = HttpRequester.buildCommonParams(MyApplication.ssoManager.getToken(),
                MyApplication.getLoginUserId());
        // 添加课程id
        params.add(new BasicNameValuePair("courseId", courseId));
        // 添加session id
        params.add(new BasicNameValuePair("sessionId", sessionId));

        JSONObject jsonobject = getJson(apiUrl + "?" + HttpRequester.encodeParams(params));

        return VideoInfo.parseVideo(jsonobject);
    }
}
