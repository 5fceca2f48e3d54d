// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): there is no update server
// here, so every check answers "no update" (UpdateStatus.No) through the listener that is set.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(UpdateStatus.No, null);
        }
    }

    /** Only reached for UpdateStatus.Yes, which this stand-in never answers. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
