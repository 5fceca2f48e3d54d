package cn.sylatec.keflex.fragment;

import android.content.DialogInterface;

 final class LinkCancelListener implements DialogInterface.OnClickListener {
    LinkCancelListener(LearnedFragment learnedFragment) {
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
