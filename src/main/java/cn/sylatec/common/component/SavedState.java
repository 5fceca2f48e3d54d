/*
 * Parcels a view's superclass state plus the current page index. CREATOR rebuilds it through the
 * Parcel constructor, which must read in the order writeToParcel writes: the super state first,
 * then currentPage.
 */
package cn.sylatec.common.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of the page indicators: the page they showed.
 */
public class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator();

    int currentPage;

    SavedState(Parcelable superState) {
        super(superState);
    }

    SavedState(Parcel in) {
        super(in);
        currentPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(currentPage);
    }
}
