/*
 * Rebuilds a ParcelPayload from a parcel that holds tagged fields. readHeader yields the position
 * where the fields end, and the loop reads one field header at a time until the parcel's data
 * position reaches that point. Each header's field id chooses the reader: 1 is a string, 2 is a
 * binder, 3 and 4 are booleans, and any other id is skipped. A field the parcel lacks keeps its
 * default of null or false. newArray supplies typed ParcelPayload arrays.
 */
package parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class PayloadCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel(Parcel p) {
        int end = ParcelReader.readHeader(p);
        String text = null;
        IBinder binder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Each pass consumes one whole field, header and body, so the position moves forward until
        // it reaches end.
        while (p.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(p);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                text = ParcelReader.readString(p, header);
            } else if (fieldId == 2) {
                binder = ParcelReader.readBinder(p, header);
            } else if (fieldId == 3) {
                firstFlag = ParcelReader.readBoolean(p, header);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknownField(p, header);
            } else {
                secondFlag = ParcelReader.readBoolean(p, header);
            }
        }
        // Runs after the loop, with the position at or past end.
        ParcelReader.assertEnd(p, end);
        return new ParcelPayload(text, binder, firstFlag, secondFlag);
    }

    @Override public final Object[] newArray(int size) {
        return new ParcelPayload[size];
    }
}
