package cn.sylatec.keflex.adapter;

import android.widget.TextView;

import com.dd.CircularProgressButtonIcon;

/**
 * Holds one download-list row's progress button, title view and subtitle view; the adapter passed
 * to the constructor is not stored.
 */
final class ViewHolder {
    public CircularProgressButtonIcon progressButton;
    public TextView titleView;
    public TextView subtitleView;

    ViewHolder(DownloadListAdapter adapter) {}
}
