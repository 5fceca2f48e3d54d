package cn.sylatec.keflex.fragment;

import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.SsoUtils;

import java.util.List;
import java.util.Map;

 final class HomeLoadCallback implements LoadCallback {
    private HomeFragment fragment;

    HomeLoadCallback(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onStart() {
        // Only one dialog is kept, so a second onStart does not stack another.
        if (fragment.progressDialog == null) {
            fragment.progressDialog = SsoUtils.showProgressDialog(fragment.getActivity());
        }
    }

    @Override
    public final void onFinish(Object result) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        if (result != null) {
            // A non-null result must be a Map holding lists under "course_data" and
            // "advertisement_data"; a missing key leaves that field null.
            Map map = (Map) result;

            // clear() empties whichever lists were held, including HomeData's cached lists when
            // onViewCreated adopted them.
            fragment.courses.clear();
            fragment.advertisements.clear();
            fragment.courses = (List) map.get("course_data");
            fragment.advertisements = (List) map.get("advertisement_data");
            if (fragment.courses != null && fragment.courses.size() > 0) {
                fragment.renderCourses();
            }
            if (fragment.advertisements != null && fragment.advertisements.size() > 0) {
                // currentIndex carries over from the previous list; a shorter list moves it to its
                // last item, as the pager does.
                fragment.currentIndex = Math.min(fragment.currentIndex, fragment.advertisements.size() - 1);
                fragment.titleView.setText(fragment.advertisements.get(fragment.currentIndex).title);
                fragment.bannerAdapter.setEpisodes(fragment.advertisements);
            }
            // loadFailed is set by an earlier failure. The first success afterwards shows the true
            // tip once and resets the flag.
            if (MainActivity.loadFailed) {
                MainActivity.instance.showTip("", true);
                MainActivity.loadFailed = false;
            }
        } else {
            // A null result counts as failure; the flag lets the next success report recovery.
            MainActivity.loadFailed = true;
            MainActivity.instance.showTip("", false);
        }
    }
}
