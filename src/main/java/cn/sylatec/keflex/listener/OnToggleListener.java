package cn.sylatec.keflex.listener;

/**
 * <p>
 * 切换监听器
 */
public interface OnToggleListener {
	/**
	 * True when switching to night mode, false when switching to day.
	 */
	public void onToggle(boolean isNight);
}
