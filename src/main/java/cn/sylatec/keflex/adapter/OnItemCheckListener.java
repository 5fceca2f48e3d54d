/*
 * Receives each checkbox change in SelectableAdapter, with the row's position.
 */
package cn.sylatec.keflex.adapter;

public interface OnItemCheckListener {

    void onItemChecked(boolean isChecked, int position);
}
