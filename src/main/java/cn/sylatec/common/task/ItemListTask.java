/*
 * Background task that fetches the item list for a numeric type through ItemRepository and returns
 * it as the task result, or null if it fails. Failures are kept as an ErrorCode in the inherited
 * keyHolder field.
 */
package cn.sylatec.common.task;

import cn.sylatec.common.api.ItemRepository;
import cn.sylatec.common.model.DownloadItem;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.error.ErrorCode;

import java.util.List;

/**
 * asyncTask to fetch item list.
 * result will be: List<DownloadItem>
 */
public final class ItemListTask extends CallbackAsyncTask {
    private ItemRepository api;
    
    public ItemListTask(LoadCallback callback, ItemRepository itemRepository) {
        super(callback);
        this.api = itemRepository;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        return loadItems((String[]) params);
    }
    
    private List<DownloadItem> loadItems(String... params) {
        // The parent's doInBackground runs first; if keyHolder is non-null afterwards, the fetch
        // is skipped and null is returned.
        super.doInBackground(params);
        if (this.keyHolder == null) {
            try {
                // params[0] carries the item type as a decimal string, for example "3".
                int type = Integer.parseInt(params[0]);
                return this.api.fetchItems(type);
            } catch (SsoException e) {
                e.printStackTrace();
                // The SsoException's code and message become the ErrorCode. A non-numeric
                // params[0] throws NumberFormatException, which this catch does not handle.
                this.keyHolder = new ErrorCode(e.getErrorCode(), e.getMessage());
            }
        }
        return null;
    }
}
