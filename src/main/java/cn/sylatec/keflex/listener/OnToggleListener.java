package cn.sylatec.keflex.listener;

/**
 * <p>
 * 切换监听器
 */
public interface OnToggleListener {
	/**
	 * True when the state turns on (night mode chosen, a network connected), false when it turns
	 * off.
	 */
	public void onToggle(boolean on);
}
