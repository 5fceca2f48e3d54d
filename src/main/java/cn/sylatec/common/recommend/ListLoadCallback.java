/*
 * Connects the item-list load to RecommendListActivity. It stores a progress dialog on the
 * activity at start and dismisses it at finish. It then binds the loaded list to the activity's
 * ListView through a new RecommendAdapter.
 */
package cn.sylatec.common.recommend;

import java.util.List;

import cn.sylatec.common.adapter.RecommendAdapter;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

final class ListLoadCallback implements LoadCallback {
    private RecommendListActivity activity;

    ListLoadCallback(RecommendListActivity recommendListActivity) {
        activity = recommendListActivity;
    }

    @Override
    public final void onStart() {
        // The dialog is kept on the activity so that onFinish, which runs later, can dismiss it.
        activity.progressDialog = SsoUtils.showProgressDialog(activity);
    }

    @Override
    public final void onFinish(Object object) {
        // The null check covers a finish that arrives without a start having stored a dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        List downloadList = (List) object;

        // A null result leaves the list without a new adapter, so the screen stays as it was.
        if (downloadList != null) {
            activity.adapter = new RecommendAdapter(activity, downloadList);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
