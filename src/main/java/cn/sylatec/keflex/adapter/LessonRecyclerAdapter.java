/*
 * Binds a list of CourseItem lessons to RecyclerView rows that show the title, course title, learn
 * time and a cover loaded by URL. Each holder is built with this adapter and the given
 * OnPositionClickListener, so taps come back as positions into items. setItems swaps the list and
 * redraws every row.
 */
package cn.sylatec.keflex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.CourseItem;
import cn.sylatec.keflex.fragment.OnPositionClickListener;

import java.util.List;

public final class LessonRecyclerAdapter extends RecyclerView.Adapter {

    private List<CourseItem> items;
    private OnPositionClickListener listener;

    public LessonRecyclerAdapter(List<CourseItem> items, OnPositionClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, since
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lesson_item, parent, false);
        return new LessonViewHolder(this, v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LessonViewHolder holder = (LessonViewHolder) viewHolder;
        CourseItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.subtitleView.setText(item.courseTitle);
        holder.infoView.setText(item.learnTime);
        holder.coverView.loadImage(item.picUrl);
    }

    public void setItems(List<CourseItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
