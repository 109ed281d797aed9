package parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.parcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelPayloadTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty parcel.
     */
    private final Parcel parcel = Parcel.obtain();

    private ParcelPayload readBack() {
        // Writing leaves the position at the end, so reading must rewind to 0.
        parcel.setDataPosition(0);
        return (ParcelPayload) ParcelPayload.CREATOR.createFromParcel(parcel);
    }

    private int[] ints() {
        // Parcel data is padded to 4 bytes, so dataSize / 4 covers every int written.
        int[] ints = new int[parcel.dataSize() / 4];
        parcel.setDataPosition(0);
        for (int i = 0; i < ints.length; i++) {
            ints[i] = parcel.readInt();
        }
        return ints;
    }

    @Test public void payloadReadsBackAsWritten() {
        Binder binder = new Binder();
        new ParcelPayload("ring", binder, true, false).writeToParcel(parcel, 0);
        ParcelPayload read = readBack();
        assertEquals("ring", read.getText());
        assertSame(binder, read.getBinder());
        assertTrue(read.getFirstFlag());
        assertFalse(read.getSecondFlag());

        // Empties the parcel so the second payload starts at 0 and the first can't be read by
        // mistake.
        parcel.setDataSize(0);
        new ParcelPayload(null, null, false, true).writeToParcel(parcel, 0);
        read = readBack();
        assertNull(read.getText());
        assertTrue(read.getSecondFlag());
    }

    @Test public void unknownFieldsAreSkipped() {
        int start = ParcelWriter.beginHeader(parcel);
        // Ids 9 and 7 come before field 1 and are not read by PayloadCreator. Both must be skipped
        // by their sizes for the text to be found.
        ParcelWriter.writeLong(parcel, 9, 42L);
        ParcelWriter.writeString(parcel, 7, "later field", false);
        ParcelWriter.writeString(parcel, 1, "ring", false);
        ParcelWriter.endHeader(parcel, start);
        assertEquals("ring", readBack().getText());
    }

    @Test(expected = BadParcelableException.class)
    public void anObjectEndingInsideAFieldIsRefused() {
        // No endHeader is called, so the object's size at byte 4 is set by hand below.
        ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeLong(parcel, 9, 42L);
        // The object's size, 4, ends inside the 12 bytes of the field.
        parcel.setDataPosition(4);
        parcel.writeInt(4);
        readBack();
    }

    @Test public void writerUsesShortAndLongHeaders() {
        ParcelWriter.writeInt(parcel, 3, 7);
        ParcelWriter.writeString(parcel, 5, "a", true);
        ParcelWriter.writeString(parcel, 6, null, true);
        ParcelWriter.writeString(parcel, 8, null, false);
        ParcelWriter.writeBooleanObject(parcel, 9, null, true);
        // Short: size 4 in the upper half; long: 0xFFFF there and the size in the next int.
        parcel.setDataPosition(0);
        // 0x00040003 is id 3 with size 4, followed by the value 7. 0xFFFF0005 is id 5 with the
        // long form.
        assertArrayEquals(new int[] {0x00040003, 7, 0xFFFF0005}, new int[] {parcel.readInt(), parcel.readInt(), parcel.readInt()});
        int size = parcel.readInt();
        assertEquals("a", parcel.readString());
        // 16 is the four ints before the string: the short header, the value, the long header and
        // the size.
        assertEquals(16 + size, parcel.dataPosition());
        // writeNull gives a header of size 0; without it, nothing.
        assertArrayEquals(new int[] {0x00000006, 0x00000009}, new int[] {parcel.readInt(), parcel.readInt()});
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test public void parcelableArrayMarksNullElements() {
        ParcelPayload[] array = {new ParcelPayload(null, null, true, true), null};
        ParcelWriter.writeParcelableArray(parcel, 2, array, 0, false);
        int[] ints = ints();
        // Header, size, count 2; the first element's size, its own object header; a null is 0.
        assertEquals(0xFFFF0002, ints[0]);
        // The array's size counts everything after its header and size ints, which together take 8
        // bytes.
        assertEquals(parcel.dataSize() - 8, ints[1]);
        assertEquals(2, ints[2]);
        // The element's size runs from its object header to its end: everything after the first
        // four ints except the final 0 of the null element.
        assertEquals(parcel.dataSize() - 20, ints[3]);
        assertEquals(0xFFFF0000 | 20293, ints[4]);
        assertEquals(0, ints[ints.length - 1]);
    }
}
