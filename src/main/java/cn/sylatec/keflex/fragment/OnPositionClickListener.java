/*
 * Callback for a click on a list item, identified by its position.
 */
package cn.sylatec.keflex.fragment;

public interface OnPositionClickListener {
	public void onPositionClick(int position);
}
