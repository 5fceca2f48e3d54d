package cn.sylatec.keflex.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

 final class LearnedScrollListener extends RecyclerView.OnScrollListener {
    private LearnedFragment fragment;

    LearnedScrollListener(LearnedFragment learnedFragment) {
        fragment = learnedFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        boolean enabled;
        SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
        // Swipe refresh is allowed only while the first item is fully visible, and this is
        // re-evaluated on every scroll event.
        if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        refreshLayout.setEnabled(enabled);
    }
}
