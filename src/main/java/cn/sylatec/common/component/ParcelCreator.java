/*
 * Parcelable creator that rebuilds SavedState through its Parcel constructor and makes typed
 * arrays of it.
 */
package cn.sylatec.common.component;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
    }

    @Override
    public final SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
