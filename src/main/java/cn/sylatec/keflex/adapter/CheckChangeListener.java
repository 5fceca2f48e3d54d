/*
 * Forwards each change of a row's checkbox to the owning SelectableAdapter's listener, with the
 * row position fixed when this listener was made.
 */
package cn.sylatec.keflex.adapter;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private SelectableAdapter adapter;
    private int               position;

    CheckChangeListener(SelectableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.listener.onItemChecked(isChecked, position);
    }
}
