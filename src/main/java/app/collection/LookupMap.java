package app.collection;

import androidx.collection.ArrayMap;

/**
 * Small map used for the reflection caches of ParcelBase.
 */
public class LookupMap<K, V> extends ArrayMap<K, V> {
}
