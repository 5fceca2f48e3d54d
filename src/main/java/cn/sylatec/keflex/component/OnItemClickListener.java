package cn.sylatec.keflex.component;

/**
 * <p>
 * item点击加载监听
 * </p>
 */
public interface OnItemClickListener {

    /**
     * 点击item
     *
     * @param index 点击位置
     */
    void onItemClick(int index);
}
