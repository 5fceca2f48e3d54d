package cn.sylatec.keflex.fragment;

import android.content.DialogInterface;

 final class ClearCancelListener implements DialogInterface.OnClickListener {
    ClearCancelListener(LearnedFragment learnedFragment) {
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
