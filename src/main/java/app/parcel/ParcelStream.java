/*
 * Frames keyed values in a Parcel as a length int, a key int, then the value. writeKey reserves
 * the length slot and finishKey back-patches it, so each entry is closed when the next key opens
 * and the last one needs an explicit finishKey. hasKey walks these frames toward endPosition and
 * leaves the parcel just after the found key, where the typed reads pick up the value. subStream
 * nests a stream over the same parcel that shares the reflection caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelStream extends ParcelBase {
  public final Parcel parcel;
  public final int startPosition, endPosition;
  /**
   * Maps each written key to the offset of its length slot.
   */
  public final SparseIntArray offsets = new SparseIntArray();
  public final String indent;
  /**
   * position is where the next unscanned frame begins; currentKey is the key of the frame last
   * read, -1 before any.
   */
  public int pendingKey = -1, position = 0, currentKey = -1;

  public ParcelStream(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
        new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
  }

  public ParcelStream(Parcel parcel, int startPosition, int endPosition, String indent, ArrayMap<String, Method> readMethodCache, ArrayMap<String, Method> writeMethodCache, ArrayMap<String, Class> classCache) {
    super(readMethodCache, writeMethodCache, classCache);
    this.parcel = parcel;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    position = this.startPosition;
    this.indent = indent;
  }

  @Override public ParcelBase subStream() {
    return new ParcelStream(parcel, parcel.dataPosition(),
        position == startPosition ? endPosition : position
        , indent + "  ", readMethodCache, writeMethodCache, classCache);
  }

  // Goes back to the reserved length slot of the open key and fills in the size written since.
  @Override public void finishKey() {
    if (pendingKey < 0) {
      return;
    }
    int lengthPosition = offsets.get(pendingKey);
    int dataPosition = parcel.dataPosition();
    parcel.setDataPosition(lengthPosition);
    // The length counts from the slot itself, e.g. a slot at 100 followed by the key and one int
    // value gives 112 - 100 = 12.
    parcel.writeInt(dataPosition - lengthPosition);
    parcel.setDataPosition(dataPosition);
  }

  @Override public void writeKey(int key) {
    finishKey();
    pendingKey = key;
    offsets.put(key, parcel.dataPosition());
    parcel.writeInt(0);
    parcel.writeInt(pendingKey);
  }

  @Override public void writeByteArray(byte[] value) {
    if (value != null) {
      parcel.writeInt(value.length);
      parcel.writeByteArray(value);
    } else {
      parcel.writeInt(-1);
    }
  }

  @Override
  public void writeFloat(float value) {
    parcel.writeFloat(value);
  }

  @Override public void writeParcelable(Parcelable val) {
    parcel.writeParcelable(val, 0);
  }

  // Skips forward over length-prefixed entries until the key is reached or passed.
  @Override public boolean hasKey(int key) {
    while (position < endPosition) {
      if (currentKey == key) {
        return true;
      } else if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
        return false;
      }
      parcel.setDataPosition(position);
      int length = parcel.readInt();
      currentKey = parcel.readInt();
      // Adding the stored length lands on the next frame's length slot.
      position += length;
    }
    return currentKey == key;
  }
  @Override public byte[] readByteArray() {
    int length = parcel.readInt();
    if (length < 0) {
      return null;
    }
    byte[] result = new byte[length];
    parcel.readByteArray(result);
    return result;
  }

  @Override public int readInt() {
    return parcel.readInt();
  }

  @Override public <T extends Parcelable> T readParcelable() {
    return parcel.readParcelable(ParcelStream.class.getClassLoader());
  }

  @Override public String readString() {
    return parcel.readString();
  }
}
