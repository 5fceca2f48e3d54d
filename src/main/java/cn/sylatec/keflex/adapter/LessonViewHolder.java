/*
 * Looks up a lesson row's views once, when the holder is made, and wires the row's container to a
 * LessonClickListener, so only taps on that container reach the OnPositionClickListener.
 */
package cn.sylatec.keflex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.common.util.image.SmartImageView;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.fragment.OnPositionClickListener;

public final class LessonViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public TextView infoView;
    public SmartImageView coverView;

    /**
     * Only the constructor uses it, to attach the click listener.
     */
    private LinearLayout container;

    public LessonViewHolder(LessonRecyclerAdapter adapter, View itemView,
            OnPositionClickListener listener) {

        super(itemView);

        infoView = (TextView) itemView.findViewById(R.id.lesson_item_info);
        subtitleView = (TextView) itemView.findViewById(R.id.lesson_item_subtitle);
        titleView = (TextView) itemView.findViewById(R.id.lesson_item_title);
        coverView = (SmartImageView) itemView.findViewById(R.id.lesson_item_cover);
        container = (LinearLayout) itemView.findViewById(R.id.lesson_item_container);
        // The listener keeps this holder rather than a position, so reusing the holder for another
        // row needs no new listener.
        container.setOnClickListener(new LessonClickListener(this, adapter, listener));
    }
}
