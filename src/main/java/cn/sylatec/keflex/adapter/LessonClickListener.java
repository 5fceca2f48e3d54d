/*
 * Reports a tap on a lesson row as its adapter position, read at tap time so it follows later
 * inserts and removals. The value can be RecyclerView.NO_POSITION (-1) when the holder has no
 * current position.
 */
package cn.sylatec.keflex.adapter;

import android.view.View;

import cn.sylatec.keflex.fragment.OnPositionClickListener;

final class LessonClickListener implements View.OnClickListener {
    private LessonViewHolder holder;
    private OnPositionClickListener listener;

    LessonClickListener(LessonViewHolder holder, LessonRecyclerAdapter adapter,
            OnPositionClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onPositionClick(holder.getAdapterPosition());
    }
}
