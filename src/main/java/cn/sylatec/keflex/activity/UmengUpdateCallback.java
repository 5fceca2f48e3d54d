package cn.sylatec.keflex.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import cn.sylatec.sso.util.SsoUtils;

/**
 * Handles the update agent's check result. If an update exists it shows the agent's update dialog;
 * if there is none or the check timed out it shows one of two short toasts. Any other status is
 * ignored.
 */
final class UmengUpdateCallback implements UmengUpdateListener {
    private MainActivity activity;

    UmengUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case UpdateStatus.Yes:
                // The agent's dialog takes updateInfo as given.
                UmengUpdateAgent.showUpdateDialog(activity.activity, updateInfo);
                break;
            // "No update" and "timeout" show different string resources.
            case UpdateStatus.No:
                SsoUtils.showShortToast(activity.activity, activity.activity.getString(2131427360));
                break;
            case UpdateStatus.Timeout:
                SsoUtils.showShortToast(activity.activity, activity.activity.getString(2131427361));
                break;
            default:
                break;
        }
    }
}
