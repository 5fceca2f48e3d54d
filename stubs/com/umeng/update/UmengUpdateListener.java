// Stand-in for the Umeng update SDK's listener (com.umeng.update.UmengUpdateListener).
package com.umeng.update;

public interface UmengUpdateListener {
    /** updateStatus is one of the UpdateStatus constants; updateInfo is null unless it is Yes. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
