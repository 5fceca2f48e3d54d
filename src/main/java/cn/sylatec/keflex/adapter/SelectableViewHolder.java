/*
 * Holds a selectable row's title and checkbox, kept as the row's tag.
 */
package cn.sylatec.keflex.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class SelectableViewHolder {
    public TextView         titleView;
    public CheckBox         checkBox;

    SelectableViewHolder(SelectableAdapter adapter) {
    }
}
