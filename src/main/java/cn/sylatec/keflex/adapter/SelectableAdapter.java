/*
 * Lists download records by title, optionally with a checkbox per row for picking several of them.
 * updateItems swaps the records and turns the checkboxes on or off, and setSelectedPositions
 * supplies the positions that show checked. Each checkbox change reaches the OnItemCheckListener
 * through a CheckChangeListener bound to that row's position.
 */
package cn.sylatec.keflex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public final class SelectableAdapter extends BaseAdapter {
    private List<DownloadRecord>  items;
    /**
     * Holds positions, not records, so entries refer to rows of whatever list is current. It
     * starts empty, so nothing shows checked until positions are set.
     */
    private List<Integer>         selectedPositions = new ArrayList<Integer>();
    private Context               context;
    private boolean               checkable         = false;
    /**
     * Package-visible so CheckChangeListener can reach it.
     */
    OnItemCheckListener           listener;


    public SelectableAdapter(Context context, List<DownloadRecord> items,
            OnItemCheckListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The caller's list itself is kept, so later changes to it show on the next redraw.
     */
    public void setSelectedPositions(List<Integer> positions) {
        selectedPositions = positions;
    }

    public void updateItems(List<DownloadRecord> items, boolean checkable) {
        this.items = items;
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableViewHolder holder;
        if (convertView == null) {
            holder = new SelectableViewHolder(this);
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_multichoice_clear_download_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.clear_download_item_title);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.clear_download_item_checkbox);

            convertView.setTag(holder);

        } else {
            holder = (SelectableViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(position).title);
        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked, so restoring a reused row's box also
            // reports onItemChecked for this position whenever its checked state flips.
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
            if (selectedPositions.size() > 0) {
                // Each non-matching entry clears the box, and a match sets it and stops. For
                // example, with selected [2, 5] at position 5, the box is cleared on 2 and then
                // checked on 5.
                for (Integer selected : selectedPositions) {
                    if (position == selected) {
                        holder.checkBox.setChecked(true);
                        break;
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }
}
