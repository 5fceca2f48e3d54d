/*
 * Handles clicks for home item views by turning the view's tag into an integer index and passing
 * it to the owner's OnItemClickListener. A tag whose string form is not an integer makes
 * Integer.valueOf throw.
 */
package cn.sylatec.keflex.component;

import android.view.View;

/**
 * <p>
 * item 点击
 * </p>
 */
final class ItemClickListener implements View.OnClickListener {

    /**
     * owner
     */
    private HomeSectionBuilder owner;

    ItemClickListener(HomeSectionBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Integer index = Integer.valueOf(String.valueOf(v.getTag()));
        owner.listener.onItemClick(index);
    }
}
