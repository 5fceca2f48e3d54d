package cn.sylatec.keflex.fragment;

import android.content.DialogInterface;

import cn.sylatec.keflex.task.LinkLearnedTask;

 final class LinkConfirmListener implements DialogInterface.OnClickListener {
    private LearnedFragment fragment;

    LinkConfirmListener(LearnedFragment learnedFragment) {
        fragment = learnedFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The outcome arrives in LinkCallback, which reloads the list on success.
        new LinkLearnedTask(fragment.linkCallback, LearnedFragment.appContext).execute(new String[0]);
    }
}
