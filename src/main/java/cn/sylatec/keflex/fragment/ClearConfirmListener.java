package cn.sylatec.keflex.fragment;

import android.content.DialogInterface;

import cn.sylatec.keflex.task.LinkLearnedTask;

 final class ClearConfirmListener implements DialogInterface.OnClickListener {
    private LearnedFragment fragment;

    ClearConfirmListener(LearnedFragment learnedFragment) {
        fragment = learnedFragment;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The outcome arrives in ClearCallback, which reloads the list on success.
        new LinkLearnedTask(fragment.clearCallback, LearnedFragment.appContext).execute(new String[0]);
    }
}
