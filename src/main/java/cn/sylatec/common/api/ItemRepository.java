/*
 * Builds the request from the url_recommend_list string plus "?type=" and the product type, then
 * hands the getJson answer to DownloadItem.parseList; the resource URL must not already carry a
 * query, or a second "?" is appended.
 */
package cn.sylatec.common.api;

import android.content.Context;

import cn.sylatec.common.R;
import cn.sylatec.common.model.DownloadItem;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.SsoException;

import java.util.List;

/**
 * 推荐应用列表api
 */
public final class ItemRepository extends BaseApi {

    public ItemRepository(Context context) {
        super(context);
    }

    /**
     * The recommended apps of one product type, in the server's order.
     */
    public final List<DownloadItem> fetchItems(int type) throws SsoException {
        final String url = context.getString(R.string.url_recommend_list);
        return DownloadItem.parseList(getJson(url + "?type=" + type));
    }
}
