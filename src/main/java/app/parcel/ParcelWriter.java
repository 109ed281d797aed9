/*
 * Writes typed fields into an Android Parcel as headers followed by payloads, each header an int
 * whose low 16 bits hold the field id and high 16 bits the payload size. Fixed-size values go
 * through writeHeader with their known size. Variable-size values go through writeStartHeader,
 * then the payload, then writeHeaderSize, which seeks back to patch in the size. A whole object is
 * framed the same way by beginHeader and endHeader, so endHeader must get the position beginHeader
 * returned, after all fields are written.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {
    /**
     * Opens an object-level frame with 20293 as its id and returns the payload start to pass to
     * endHeader.
     */
    public static int beginHeader(Parcel parcel) {
        return writeStartHeader(parcel, 20293);
    }

    public static void endHeader(Parcel parcel, int start) {
        writeHeaderSize(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null with writeNull false writes nothing, so the field is absent from the parcel; with
     * writeNull true it gets a header of size 0 and no payload.
     */
    public static void writeBooleanObject(Parcel parcel, int id, Boolean value, boolean writeNull) {
        if (value == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            writeHeader(parcel, id, 4);
            parcel.writeInt(value ? 1 : 0);
        }
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            int start = writeStartHeader(parcel, id);
            parcel.writeBundle(bundle);
            writeHeaderSize(parcel, start);
        }
    }

    public static void writeDoubleObject(Parcel parcel, int id, Double value, boolean writeNull) {
        if (value == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            writeHeader(parcel, id, 8);
            parcel.writeDouble(value.doubleValue());
        }
    }

    public static void writeFloatObject(Parcel parcel, int id, Float value, boolean writeNull) {
        if (value == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            writeHeader(parcel, id, 4);
            parcel.writeFloat(value.floatValue());
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            int start = writeStartHeader(parcel, id);
            parcel.writeStrongBinder(binder);
            writeHeaderSize(parcel, start);
        }
    }

    /**
     * Example: id 3 gives the header 3 | 4 << 16 = 0x00040003, followed by the four value bytes.
     */
    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeLongObject(Parcel parcel, int id, Long value, boolean writeNull) {
        if (value == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            writeHeader(parcel, id, 8);
            parcel.writeLong(value.longValue());
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            int start = writeStartHeader(parcel, id);
            parcelable.writeToParcel(parcel, flags);
            writeHeaderSize(parcel, start);
        }
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            int start = writeStartHeader(parcel, id);
            parcel.writeString(value);
            writeHeaderSize(parcel, start);
        }
    }

    public static void writeStringList(Parcel parcel, int id, List<String> list, boolean writeNull) {
        if (list == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            int start = writeStartHeader(parcel, id);
            parcel.writeStringList(list);
            writeHeaderSize(parcel, start);
        }
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int id, T[] array, int flags, boolean writeNull) {
        if (array == null) {
            if (writeNull)
                writeHeader(parcel, id, 0);
        } else {
            int start = writeStartHeader(parcel, id);
            int length = array.length;
            parcel.writeInt(length);
            // After the element count, a null element is a single 0 int, and any other element is
            // a size int followed by its payload.
            for (int j = 0; j < length; ++j) {
                Parcelable parcelable = array[j];
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    writeNestedParcelable(parcel, parcelable, flags);
                }
            }
            writeHeaderSize(parcel, start);
        }
    }

    // Writes a header with a size placeholder and returns the position where the payload starts.
    private static int writeStartHeader(Parcel parcel, int id) {
        // The all-ones high half marks the long form, so the size lives in the next int, here a 0
        // placeholder.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Writes a presence marker, then the parcelable, then patches the marker with the payload size.
    private static <T extends Parcelable> void writeNestedParcelable(Parcel parcel, T parcelable, int flags) {
        int start = parcel.dataPosition();
        parcel.writeInt(1);
        int payloadStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        // The marker int at start is overwritten with the payload length, then the position
        // returns to end so later writes append.
        parcel.setDataPosition(start);
        parcel.writeInt(end - payloadStart);
        parcel.setDataPosition(end);
    }

    // Fills in the size placeholder written by writeStartHeader.
    private static void writeHeaderSize(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The placeholder sits in the 4 bytes just before start. Example: with start 8 and a
        // payload ending at 28, 20 is written at position 4.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    // Sizes that don't fit in the upper 16 bits are written as a separate int.
    private static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes of 65535 and up can't go inline because 0xFFFF in the high half is reserved for
        // the long form. Ids must stay below 65536 or they run into the size bits.
        if (size >= 65535) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | size << 16);
        }
    }
}
