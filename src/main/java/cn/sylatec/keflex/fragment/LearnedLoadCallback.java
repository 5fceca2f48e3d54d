/*
 * Receives the learned-lesson rows from LoadCountTask for LearnedFragment. It starts and stops the
 * swipe spinner, replaces the fragment's items, and switches the empty view for an empty or
 * non-empty list. Every view is null-checked because the first load can finish before the
 * fragment's view exists.
 */
package cn.sylatec.keflex.fragment;

import android.view.View;

import cn.sylatec.sso.task.LoadCallback;

import java.util.List;

 final class LearnedLoadCallback implements LoadCallback {
    private LearnedFragment fragment;

    LearnedLoadCallback(LearnedFragment learnedFragment) {
        fragment = learnedFragment;
    }

    @Override
    public final void onStart() {
        if (fragment.refreshLayout != null && !fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final void onFinish(Object result) {
        // The spinner is turned off only if it is running, whether started here or by the user's
        // pull.
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        // result must be a non-null List; it replaces items outright.
        fragment.items = (List) result;
        // With rows, the empty view is hidden and the list is shown; with none, the list is
        // emptied and the empty view shown.
        if (fragment.items.size() > 0) {
            // The empty view is hidden only if currently shown, and is shown again only if
            // currently gone.
            if (fragment.emptyView != null && fragment.emptyView.getVisibility() == View.VISIBLE) {
                fragment.emptyView.setVisibility(View.GONE);
            }
            if (fragment.listAdapter == null) {
                // With no adapter yet, one is built on the new items, and onCreateView attaches it
                // later.
                fragment.initAdapter();
            } else {
                fragment.listAdapter.setItems(fragment.items);
            }
        } else {
            // An empty result still goes to an existing adapter, so rows from an earlier load are
            // removed.
            if (fragment.listAdapter != null) {
                fragment.listAdapter.setItems(fragment.items);
            }
            if (fragment.emptyView != null && fragment.emptyView.getVisibility() == View.GONE) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
