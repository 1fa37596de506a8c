/*
 * Shows the write-then-read cycle of ParcelStream. Entries are written under ascending keys, and
 * finishKey closes the last one. A second stream over the same rewound Parcel then finds each
 * entry by key before reading its value.
 */
package example;

import android.os.Bundle;
import android.os.Parcel;

import app.parcel.ParcelStream;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Writes two keyed entries into a Parcel with ParcelStream and reads them back by key.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelStreamExample {

    @Test
    public void writeAndRead() {
        Parcel parcel = Parcel.obtain();
        ParcelStream out = new ParcelStream(parcel);
        out.writeKey(1);
        out.writeByteArray("hello".getBytes(StandardCharsets.UTF_8));
        Bundle bundle = new Bundle();
        bundle.putString("greeting", "world");
        out.writeKey(2);
        out.writeParcelable(bundle);
        out.finishKey();

        // Reading starts at the Parcel's beginning; without the rewind the reader would begin past
        // the written data.
        parcel.setDataPosition(0);
        ParcelStream in = new ParcelStream(parcel);
        if (in.hasKey(1)) {
            System.out.println("key 1: " + new String(in.readByteArray(), StandardCharsets.UTF_8));
        }
        if (in.hasKey(2)) {
            Bundle read = in.readParcelable();
            System.out.println("key 2: greeting=" + read.getString("greeting"));
        }
        // Prints false, since no entry was written under key 3.
        System.out.println("key 3 present: " + in.hasKey(3));
        parcel.recycle();
    }
}
