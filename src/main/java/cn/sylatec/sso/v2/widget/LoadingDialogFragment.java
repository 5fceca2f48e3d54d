/*
 * Loading dialog managed through static helpers by a shared tag. showLoading reuses the fragment
 * found under TAG, or creates one with "msg" and "dismissable" arguments; it updates the text if
 * the view exists and then shows it. dismissLoading finds the fragment by the same tag and
 * dismisses it with state loss allowed. onCreateView reads the arguments to show or hide the
 * message and to set cancelability. The show overrides skip a fragment that is already added, so
 * repeated showLoading calls add no second copy.
 */
package cn.sylatec.sso.v2.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;

public final class LoadingDialogFragment extends DialogFragment {

    /**
     * Key that ties showLoading and dismissLoading to the same fragment.
     */
    private static final String TAG = "LoadingDialogFragment";

    private TextView messageView;

    public static void dismissLoading(FragmentManager fm) {
        if (fm != null) {
            LoadingDialogFragment loadingFragment = (LoadingDialogFragment) fm.findFragmentByTag(
                    TAG);
            if (loadingFragment != null) {
                loadingFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * fm must not be null here, unlike in dismissLoading.
     */
    public static void showLoading(String msg, FragmentManager fm) {

        LoadingDialogFragment loadingFragment = null;

        if (fm.findFragmentByTag(TAG) == null) {
            loadingFragment = new LoadingDialogFragment();

            Bundle args = new Bundle();
            args.putString("msg", msg);
            args.putBoolean("dismissable", false);
            loadingFragment.setArguments(args);
            // When a message is present and a dialog exists, onCreateView replaces this with the
            // "dismissable" argument, which is false.
            loadingFragment.setCancelable(true);
        } else {
            loadingFragment = (LoadingDialogFragment) fm.findFragmentByTag(TAG);
        }

        // messageView is set only in onCreateView, so a new fragment skips this and takes its text
        // from the arguments. A reused fragment has its text changed directly, while its arguments
        // still hold the first message.
        if (loadingFragment.messageView != null) {
            loadingFragment.messageView.setVisibility(View.VISIBLE);
            loadingFragment.messageView.setText(msg);
        }
        loadingFragment.show(fm, TAG);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedState) {
        // The style is set before super.onCreateDialog, so the dialog is built without a frame.
        setStyle(STYLE_NO_FRAME, getTheme());
        return super.onCreateDialog(savedState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedState) {
        View view = inflater.inflate(R.layout.loading_dialog, container, false);
        messageView = (TextView) view.findViewById(R.id.message);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("msg"))) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getArguments().getString("msg"));
            // Cancelability changes only when a dialog exists and a message is present; an empty
            // message leaves the true value set in showLoading.
            if (getDialog() != null) {
                boolean dismissable = getArguments().getBoolean("dismissable");
                setCancelable(dismissable);
                getDialog().setCanceledOnTouchOutside(dismissable);
            }
        } else {
            messageView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final int show(FragmentTransaction transaction, String tag) {
        // An added fragment returns 0 and commits nothing; otherwise the commit id is returned,
        // and state loss is allowed.
        if (!isAdded()) {
            transaction.add(this, tag);
            return transaction.commitAllowingStateLoss();
        } else {
            return 0;
        }
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        show(ft, tag);
    }
}
