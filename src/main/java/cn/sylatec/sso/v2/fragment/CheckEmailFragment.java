/*
 * Shows the address that a registration email went to and lets the user leave the flow or open a
 * mail app. onCreate reads the address from the fragment arguments. onCreateView inflates the
 * layout, writes the address into the label and registers this fragment as the click listener on
 * both the label and the open-mail button. onClick then chooses its action by comparing the
 * clicked view's id with two fixed constants.
 */
package cn.sylatec.sso.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.BaseSSOActivity;

public final class CheckEmailFragment extends SSOFragment implements
        android.view.View.OnClickListener {
    /**
     * Filled from the "mUserEmail" argument; it becomes an empty string when the fragment was
     * created without arguments.
     */
    private String userEmail;

    @Override
    public final void onClick(final View v) {
        if (v.getId() == 2131296440) {

            BaseSSOActivity activity = getBaseActivity();
            // Open type 0 keeps the activity and calls popToFirstFragment on it; any other open
            // type finishes the activity.
            if (activity.getOpenType() == 0) {
                getBaseActivity().popToFirstFragment();
            } else {
                activity.finish();
            }
        }
        if (v.getId() == 2131296439) {
            // Any exception from looking up or starting the mail app package is caught and
            // printed, so a failed launch leaves this screen as it was.
            try {
                Intent it = getBaseActivity().getPackageManager()
                        .getLaunchIntentForPackage("com.android.email");
                startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        userEmail = args != null ? args.getString("mUserEmail") : "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(2130903099, container, false);
        Button emailAppOpenButton = (Button) view
                .findViewById(R.id.ssologin_check_email_open_email_bInput);

        TextView emailTextView = ((TextView) view
                .findViewById(R.id.ssologin_check_email_mail_address_tInfo));

        emailAppOpenButton.setOnClickListener(this);
        emailTextView.setOnClickListener(this);

        emailTextView.setText(userEmail);
        setTitle(getString(R.string.ssologin_check_email));
        return view;
    }
}
