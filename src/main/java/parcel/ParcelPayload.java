package parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;

/**
 * A text, a binder and two flags, written as ParcelWriter fields 1 to 4 and read back by
 * PayloadCreator.
 */
public final class ParcelPayload implements Parcelable {

    /**
     * PayloadCreator must match fields by the ids written below. Callers cast its result, since
     * this Creator is raw.
     */
    public static final Parcelable.Creator CREATOR = new PayloadCreator();

    private final String text;
    private final IBinder binder;
    private final boolean firstFlag;
    private final boolean secondFlag;

    public ParcelPayload(String text, IBinder binder, boolean firstFlag, boolean secondFlag) {
        this.text = text;
        this.binder = binder;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public String getText() {
        return text;
    }

    public IBinder getBinder() {
        return binder;
    }

    public boolean getFirstFlag() {
        return firstFlag;
    }

    public boolean getSecondFlag() {
        return secondFlag;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the position endHeader needs to fill in the object's size, so every
        // field must be written between the two calls.
        int start = ParcelWriter.beginHeader(parcel);
        // With false, a null text writes no field at all, and the reader is left with null.
        ParcelWriter.writeString(parcel, 1, text, false);
        ParcelWriter.writeBinder(parcel, 2, binder, false);
        ParcelWriter.writeBoolean(parcel, 3, firstFlag);
        ParcelWriter.writeBoolean(parcel, 4, secondFlag);
        ParcelWriter.endHeader(parcel, start);
    }
}
