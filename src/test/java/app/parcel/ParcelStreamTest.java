/*
 * Checks ParcelStream's keyed format on a Parcel written and read back. It covers entries found by
 * key, unread entries skipped, null kept apart from an empty array, and nested sub-streams bounded
 * by their parent's entry.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelStreamTest {

    private static ParcelStream reader(Parcel parcel) {
        // The Parcel is rewound before each reader is built, so a reader always starts at the
        // first entry.
        parcel.setDataPosition(0);
        return new ParcelStream(parcel);
    }

    @Test
    public void readsEachEntryBackByKey() {
        Parcel parcel = Parcel.obtain();
        ParcelStream out = new ParcelStream(parcel);
        out.writeKey(1);
        out.writeByteArray(new byte[]{1, 2, 3});
        Bundle bundle = new Bundle();
        bundle.putInt("level", 7);
        out.writeKey(2);
        out.writeParcelable(bundle);
        out.finishKey();

        ParcelStream in = reader(parcel);
        assertTrue(in.hasKey(1));
        assertArrayEquals(new byte[]{1, 2, 3}, in.readByteArray());
        assertTrue(in.hasKey(2));
        Bundle read = in.readParcelable();
        assertEquals(7, read.getInt("level"));
        assertFalse(in.hasKey(3));
    }

    @Test
    public void skipsUnreadEntriesAndKeepsNullApartFromEmpty() {
        Parcel parcel = Parcel.obtain();
        ParcelStream out = new ParcelStream(parcel);
        out.writeKey(1);
        out.writeByteArray(null);
        out.writeKey(2);
        out.writeByteArray(new byte[0]);
        out.writeKey(3);
        out.writeFloat(2.5f);
        out.finishKey();

        ParcelStream in = reader(parcel);
        // Key 1 is never read, so hasKey must step over its entry to reach key 2.
        assertTrue(in.hasKey(2));
        assertEquals(0, in.readByteArray().length);
        assertTrue(in.hasKey(3));
        // The float is read from the Parcel itself, which works because hasKey(3) leaves the
        // position at that entry's value.
        assertEquals(2.5f, parcel.readFloat(), 0f);
        assertFalse("a key below the current one is not found again", in.hasKey(1));

        in = reader(parcel);
        // A new reader over the rewound Parcel finds key 1 again, and its null array reads back as
        // null, not as an empty array.
        assertTrue(in.hasKey(1));
        assertNull(in.readByteArray());
    }

    @Test
    public void subStreamReadsOnlyItsParentsEntry() {
        Parcel parcel = Parcel.obtain();
        ParcelStream out = new ParcelStream(parcel);
        out.writeKey(1);
        // The nested stream writes its own keys 1 and 2 inside outer entry 1. Its finishKey closes
        // them before the outer stream goes on to key 2.
        ParcelBase nested = out.subStream();
        nested.writeKey(1);
        nested.writeByteArray(new byte[]{9});
        nested.writeKey(2);
        nested.writeByteArray(new byte[]{8});
        nested.finishKey();
        out.writeKey(2);
        out.writeByteArray(new byte[]{7});
        out.finishKey();

        ParcelStream in = reader(parcel);
        assertTrue(in.hasKey(1));
        ParcelBase inner = in.subStream();
        assertTrue(inner.hasKey(2));
        assertArrayEquals(new byte[]{8}, inner.readByteArray());
        // The inner reader ends with its parent's entry 1. So key 3 is not found, and the outer
        // stream can still reach its own key 2.
        assertFalse(inner.hasKey(3));
        assertTrue(in.hasKey(2));
        assertArrayEquals(new byte[]{7}, in.readByteArray());
    }
}
