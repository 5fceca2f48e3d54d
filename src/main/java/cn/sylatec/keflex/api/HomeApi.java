/*
 * Fetches the home page data with a GET carrying the common token and user id parameters. It
 * stores the raw JSON response in the local cache under "key_home" and parses it into lists keyed
 * by string. getCachedHome rebuilds the same map from the last stored response without network
 * access.
 */
package cn.sylatec.keflex.api;

import android.content.Context;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.HomeData;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.http.HttpRequester;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络api
 */
public final class HomeApi extends BaseApi {

    public HomeApi(Context context) {
        super(context);
    }

    public final Map<String, List<HomeData>> fetchHome() throws SsoException {
        final String url = context.getString(R.string.url_home);
        JSONObject response = getJson(url + "?" + HttpRequester.encodeParams(HttpRequester
                .buildCommonParams(MyApplication.ssoManager.getToken(), MyApplication.getLoginUserId())));

        // 写缓存

        String json = response.toString();
        // The old entry is removed first so the new string replaces it. The response is cached
        // before parsing, so an unparsable response is still saved.
        DbManager.getInstance(context).deleteCache("key_home");
        DbManager.getInstance(context).saveCache("key_home", json, "");

        // 返回解析后的对象

        return HomeData.parseHome(response);
    }

    public final Map<String, List<HomeData>> getCachedHome() throws SsoException {
        String json = DbManager.getInstance(context).getCache("key_home");

        JSONObject response;
        try {
            // A cached string that is not valid JSON falls back to an empty object, so parseHome
            // gets an empty response instead of the caller getting a JSONException.
            response = new JSONObject(json);
        } catch (JSONException ex) {
            response = new JSONObject();
        }

        return HomeData.parseHome(response);
    }
}
