/*
 * Keeps a checkable view's checked flag across state saving: writeToParcel appends it after the
 * superclass state, and the private constructor reads both back in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** The saved state of a checkable view: its superclass state and the checked flag. */
public class CheckedSavedState extends View.BaseSavedState {
    public boolean checked;

    public CheckedSavedState(Parcelable superState) {
        super(superState);
    }

    private CheckedSavedState(Parcel in) {
        super(in);
        // Any nonzero int reads as checked; writeToParcel only ever writes 1 or 0.
        checked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(checked ? 1 : 0);
    }

    /**
     * The platform looks up CREATOR by name to rebuild this state from a parcel.
     */
    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new Parcelable.Creator<CheckedSavedState>() {
        @Override
        public CheckedSavedState createFromParcel(Parcel in) {
            return new CheckedSavedState(in);
        }

        @Override
        public CheckedSavedState[] newArray(int size) {
            return new CheckedSavedState[size];
        }
    };
}
