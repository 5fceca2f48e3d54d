/*
 * Fetches the course category list with a GET whose query holds the common token and user id
 * parameters, stores the raw JSON response in the local cache under the key "key_course", and
 * parses it into categories. getCachedCourses rebuilds the list from whatever fetchCourses last
 * stored, with no network access.
 */
package cn.sylatec.keflex.api;

import android.content.Context;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.CourseCategory;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.http.HttpRequester;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络api
 */
public final class CourseApi extends BaseApi {

    public CourseApi(Context context) {
        super(context);
    }

    public final List<CourseCategory> fetchCourses() throws SsoException {
        final String url = context.getString(R.string.url_course_list);
        JSONObject response = getJson(url + "?" + HttpRequester.encodeParams(HttpRequester
                .buildCommonParams(MyApplication.ssoManager.getToken(), MyApplication.getLoginUserId())));

        // 写缓存

        String json = response.toString();
        // The old entry is removed first so the new string replaces it. The cache is written
        // before parsing, so a response that later fails to parse is still stored.
        DbManager.getInstance(context).deleteCache("key_course");
        DbManager.getInstance(context).saveCache("key_course", json, "");

        // 返回解析后的对象

        return CourseCategory.parseCategories(response);
    }

    public final List<CourseCategory> getCachedCourses() throws SsoException {
        String json = DbManager.getInstance(context).getCache("key_course");

        JSONObject response;
        try {
            // A cached string that is not valid JSON falls back to an empty object, so the result
            // is whatever parseCategories makes of an empty response rather than a JSONException.
            response = new JSONObject(json);
        } catch (JSONException ex) {
            response = new JSONObject();
        }

        return CourseCategory.parseCategories(response);
    }
}
