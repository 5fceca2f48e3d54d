package cn.sylatec.keflex.component;

/**
 * <p>
 * scroll listener for the scroll view
 * </p>
 */
public interface ScrollListener {
    void onTouchDown();

    void onTouchUp(int scrollState);

    void onScrolled(int position);
}
