/*
 * Adapts a list of DownloadItem to list rows: getView reuses a recycled row or inflates
 * recommend_list_item, then fills the name, the description and the icon URL of the item at that
 * position.
 */
package cn.sylatec.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.common.R;
import cn.sylatec.common.model.DownloadItem;
import cn.sylatec.common.util.image.SmartImageView;

import java.util.List;

/**
 * One row per recommended app: its icon, name and description.
 */
public final class RecommendAdapter extends BaseAdapter {
    private Context context;
    private List<DownloadItem> items;

    /**
     * The caller's list is kept as given, so changes to it show in the rows after
     * notifyDataSetChanged.
     */
    public RecommendAdapter(Context context, List<DownloadItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id names the same item only while the list's order
        // stays unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its old texts and icon until the three setters below
        // overwrite them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_list_item, parent, false);
        }
        DownloadItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.recommend_item_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.recommend_item_desc)).setText(item.description);
        ((SmartImageView) convertView.findViewById(R.id.recommend_item_icon)).setImageUrl(item.iconPath);
        return convertView;
    }
}
