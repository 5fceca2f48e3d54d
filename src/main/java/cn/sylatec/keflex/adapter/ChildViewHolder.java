/*
 * Holds the title, subtitle and cover views of one course row, kept as that row's tag.
 */
package cn.sylatec.keflex.adapter;

import android.widget.TextView;

import cn.sylatec.common.util.image.SmartImageView;

class ChildViewHolder {
    TextView titleView;
    TextView subtitleView;
    SmartImageView coverView;
}
