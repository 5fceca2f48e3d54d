package cn.sylatec.keflex.fragment;

import android.content.DialogInterface;

 final class LinkCancelListener implements DialogInterface.OnClickListener {
    LinkCancelListener(LearnedFragment learnedFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
