/*
 * Holds a category row's title view, kept as the row's tag by CourseListAdapter.
 */
package cn.sylatec.keflex.adapter;

import android.widget.TextView;

final class GroupViewHolder {
    TextView titleView;
}
