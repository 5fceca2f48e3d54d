/*
 * Serializable record of one downloadable entry. parseList builds one item per element of the JSON
 * object's "data" array, keeping the array's order.
 */
package cn.sylatec.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.sylatec.sso.util.SsoUtils;

public final class DownloadItem implements Serializable {
    public String name;
    public String description;
    public String iconPath;
    public String downloadUrl;
    
    public DownloadItem() {
    }
    
    public static List<DownloadItem> parseList(JSONObject jsonObj) {
        List<DownloadItem> list = new ArrayList<DownloadItem>();
        JSONArray array = SsoUtils.optJSONArray(jsonObj, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject jobj = SsoUtils.optJSONObject(array, i);
            DownloadItem item = new DownloadItem();
            // A missing key yields an empty string, so parseList leaves no string field null.
            item.name = SsoUtils.optString(jobj, "name", "");
            // The description is read from the "desc" key.
            item.description = SsoUtils.optString(jobj, "desc", "");
            item.iconPath = SsoUtils.optString(jobj, "iconPath", "");
            item.downloadUrl = SsoUtils.optString(jobj, "downloadUrl", "");
            SsoUtils.optInt(jobj, "position", 0);
            list.add(item);
        }
        return list;
    }
}
