/*
 * A Map whose entries live in the array inherited from BaseArrayMap, with the java.util.Map views
 * added on top. entrySet, keySet and values all come from one lazily built MapCollections helper.
 * That helper's callbacks read and write this map's array, size and base methods, so a change made
 * through a view lands directly in this map. putAll and removeAllKeys act on the map itself, not
 * through the views.
 */
package app.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends BaseArrayMap<K, V> implements Map<K, V> {

    /**
     * Null until the first view is requested, then reused so that later view calls share one
     * helper.
     */
    MapCollections<K, V> collections;

    public ArrayMap() {
        super();
    }

    public ArrayMap(int capacity) {
        super( capacity );
    }

    public ArrayMap(BaseArrayMap map) {
        super( map );
    }

    // Lazily creates the helper that backs entrySet(), keySet() and values().
    private MapCollections<K, V> getCollections() {
        if ( collections == null ) {
            collections = new MapCollections<K, V>() {
                @Override
                protected void clearMap() {
                    ArrayMap.this.clear();
                }

                @Override
                protected Object getArrayEntry(int offset, int index) {
                    // Each entry takes two adjacent slots, so entry 3 with index 1 reads array[7].
                    return ArrayMap.this.array[( offset << 1 ) + index];
                }

                @Override
                protected Map<K, V> getMap() {
                    return ArrayMap.this;
                }

                @Override
                protected int getMapSize() {
                    return ArrayMap.this.size;
                }

                @Override
                protected int indexOfKey(Object key) {
                    return ArrayMap.this.indexOfKey( key );
                }

                @Override
                protected int indexOfValue(Object value) {
                    return ArrayMap.this.indexOfValue( value );
                }

                @Override
                protected void putEntry(K key, V value) {
                    ArrayMap.this.put( key, value );
                }

                @Override
                protected void removeEntryAt(int offset) {
                    ArrayMap.this.removeAt( offset );
                }

                @Override
                protected V setValueAt(int offset, V value) {
                    return ArrayMap.this.setValueAt( offset, value );
                }
            };
        }

        return collections;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollections().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollections().getKeySet();
    }

    public boolean removeAllKeys(Collection<?> keys) {
        // Delegates to the static MapCollections helper, with this map as the target.
        return MapCollections.removeAllKeys( this, keys );
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows once for the worst case before the loop; keys that are already present leave the
        // final size below what was reserved.
        ensureCapacity( size + map.size() );
        for ( Entry<? extends K, ? extends V> entry : map.entrySet() ) {
            put( entry.getKey(), entry.getValue() );
        }
    }

    @Override
    public Collection<V> values() {
        return getCollections().getValues();
    }
}
