package cn.sylatec.keflex.activity;

import android.view.View;

/**
 * Returns false on every long click, leaving it unconsumed. The activity passed in is not kept.
 */
final class NoOpLongClickListener implements View.OnLongClickListener {

    NoOpLongClickListener(ToolbarActivity activity) {
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}
