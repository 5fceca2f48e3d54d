package cn.sylatec.keflex.activity;

import android.view.View;

import cn.sylatec.keflex.task.LoadVideoInfoTask;

/**
 * Click handler that sets the toolbar activity's selectedType to typeFirst. It then starts
 * LoadVideoInfoTask with the fixed parameter "7", and the result goes to the activity's
 * ssoCallback.
 */
final class DownloadButtonListener implements View.OnClickListener {
    private ToolbarActivity activity;

    DownloadButtonListener(ToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String[] params = {"7"};
        // selectedType is set before the task is built, because the task takes it as its type
        // argument.
        activity.selectedType = activity.typeFirst;
        LoadVideoInfoTask loadVideoInfoTask = new LoadVideoInfoTask(activity.ssoCallback, activity.activity, activity.selectedType);
        (loadVideoInfoTask).execute(params);
    }
}
