package app.parcel;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads what ParcelWriter writes: each field is an int header holding the id in its lower 16 bits
 * and the size in its upper 16 bits, or 0xFFFF there with the size in the next int.
 */
public class ParcelReader {

    /**
     * Reads the object header that ParcelWriter.beginHeader writes and returns the data position
     * where the object's fields end.
     */
    public static int readHeader(Parcel parcel) {
        int header = readFieldHeader(parcel);
        // ParcelWriter.beginHeader marks an object with this id, so any other id here means the
        // parcel holds no such object.
        if (getFieldId(header) != 20293) {
            throw new BadParcelableException("Expected an object header, got 0x" + Integer.toHexString(header));
        }
        int size = readSize(parcel, header);
        // The size counts from just after the size int. With a long header whose size int ends at
        // byte 8 and a size of 20, the fields end at 28.
        return parcel.dataPosition() + size;
    }

    public static int readFieldHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // A size of 0 is what ParcelWriter.writeNull leaves, so it reads back as null.
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        // Jumping to start + size, rather than staying where readString stopped, keeps the next
        // header aligned even if the field holds more than the string.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // The size is read only to move past it. The value is the next int, and any nonzero int is
        // true.
        readSize(parcel, header);
        return parcel.readInt() != 0;
    }

    /**
     * This lets a reader pass over ids it does not handle, whatever their size, so fields may come
     * in any order.
     */
    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Throws when the fields read did not end exactly where the object header said they would.
     */
    public static void assertEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Read to " + parcel.dataPosition() + ", expected the end at " + end);
        }
    }

    private static int readSize(Parcel parcel, int header) {
        // All ones in the upper half means the size is in the next int. Otherwise it is the upper
        // 16 bits: 0x00040003 is id 3 with size 4.
        if ((header & 0xFFFF0000) == 0xFFFF0000) {
            return parcel.readInt();
        }
        return header >>> 16;
    }
}
