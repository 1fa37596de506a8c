/*
 * Abstract keyed stream in which values are written and read under integer keys. The three caches
 * are stored by reference, not copied. A subclass that passes the same maps to each sub-stream
 * therefore shares one set of lookups across them all.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Keyed reading and writing of values; the caches are shared with every sub-stream.
 */
public abstract class ParcelBase {
  public final ArrayMap<String, Method> readMethodCache;
  public final ArrayMap<String, Method> writeMethodCache;
  public final ArrayMap<String, Class> classCache;

  public ParcelBase(ArrayMap<String, Method> readMethodCache, ArrayMap<String, Method> writeMethodCache, ArrayMap<String, Class> classCache) {
    this.readMethodCache = readMethodCache;
    this.writeMethodCache = writeMethodCache;
    this.classCache = classCache;
  }

  public abstract ParcelBase subStream();

  public abstract void finishKey();

  public abstract void writeKey(int key);

  public abstract void writeByteArray(byte[] value);

  public abstract void writeFloat(float value);

  public abstract void writeParcelable(Parcelable val);

  /**
   * In ParcelStream, as ParcelStreamTest shows, hasKey moves forward to the entry with that key.
   * Keys must be asked for in ascending order, because a key below one already reached is not
   * found again.
   */
  public abstract boolean hasKey(int key);

  public abstract byte[] readByteArray();

  public abstract int readInt();

  public abstract <T extends Parcelable> T readParcelable();

  public abstract String readString();
}
