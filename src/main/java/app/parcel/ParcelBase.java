package app.parcel;

import android.os.Parcelable;

import app.collection.LookupMap;

import java.lang.reflect.Method;

/**
 * Keyed reading and writing of values; the caches are shared with every sub-stream.
 */
public abstract class ParcelBase {
  public final LookupMap<String, Method> readMethodCache;
  public final LookupMap<String, Method> writeMethodCache;
  public final LookupMap<String, Class> classCache;

  public ParcelBase(LookupMap<String, Method> readMethodCache, LookupMap<String, Method> writeMethodCache, LookupMap<String, Class> classCache) {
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

  public abstract boolean hasKey(int key);

  public abstract byte[] readByteArray();

  public abstract int readInt();

  public abstract <T extends Parcelable> T readParcelable();

  public abstract String readString();
}
