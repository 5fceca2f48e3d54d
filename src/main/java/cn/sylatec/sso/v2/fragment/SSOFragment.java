/*
 * Fragment base for screens inside SSOActivity; the host is cast and stored on first use, so any
 * other host throws ClassCastException.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.v2.activity.BaseSSOActivity;
import cn.sylatec.sso.v2.activity.SSOActivity;

/**
 * SSO Fragment class for SSO activity
 */
public class SSOFragment extends BaseFragment {

    @Override
    public final BaseSSOActivity getBaseActivity() {
        if (activity == null) {
            activity = (SSOActivity) getActivity();
        }
        return activity;
    }
}
