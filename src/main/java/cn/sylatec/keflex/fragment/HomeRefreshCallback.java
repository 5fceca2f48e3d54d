/*
 * Handles a pull-to-refresh on HomeFragment. The swipe spinner shows while LoadGroupedListTask
 * runs. A non-null map then replaces the course and advertisement lists from its "course_data" and
 * "advertisement_data" entries, courses are drawn again, and the banner title and adapter are
 * updated.
 */
package cn.sylatec.keflex.fragment;

import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.sso.task.LoadCallback;

import java.util.List;
import java.util.Map;

 final class HomeRefreshCallback implements LoadCallback {
    private HomeFragment fragment;

    HomeRefreshCallback(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onStart() {
        // The user's pull may already have turned the spinner on, so it is set only when off.
        if (fragment.refreshLayout != null && !fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final void onFinish(Object result) {
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        if (result != null) {
            Map map = (Map) result;

            // clear() empties the old list objects themselves, which may be the ones HomeData
            // holds, before the fields point at the new lists.
            fragment.courses.clear();
            fragment.advertisements.clear();
            fragment.courses = (List) map.get("course_data");
            fragment.advertisements = (List) map.get("advertisement_data");
            // A missing or empty list skips drawing, so the courses already on screen stay.
            if (fragment.courses != null && fragment.courses.size() > 0) {
                fragment.renderCourses();
            }
            if (fragment.advertisements != null && fragment.advertisements.size() > 0) {
                // currentIndex is kept across refreshes; a shorter list moves it to its last item, as
                // the pager does.
                fragment.currentIndex = Math.min(fragment.currentIndex, fragment.advertisements.size() - 1);
                fragment.titleView.setText(fragment.advertisements.get(fragment.currentIndex).title);
                fragment.bannerAdapter.setEpisodes(fragment.advertisements);
            }
            // Failure and recovery tips follow the same loadFailed handshake as the initial load.
            if (MainActivity.loadFailed) {
                MainActivity.instance.showTip("", true);
                MainActivity.loadFailed = false;
            }
        } else {
            MainActivity.loadFailed = true;
            MainActivity.instance.showTip("", false);
        }
    }
}
