// Stand-in for Realm (io.realm): an in-memory object store per configuration name, with the members the app calls.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static final class Store {
        long version;
        final List<RealmObject> objects = new ArrayList<>();
    }

    private static final Map<String, Store> stores = new HashMap<>();

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static void init(Context context) {
    }

    /** Opens the store of the configuration's name; an older stored schema version runs the migration first. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = stores.get(configuration.getRealmFileName());
        if (store == null) {
            store = new Store();
            store.version = configuration.getSchemaVersion();
            stores.put(configuration.getRealmFileName(), store);
        } else if (store.version < configuration.getSchemaVersion() && configuration.getMigration() != null) {
            configuration.getMigration().migrate(new DynamicRealm(store), store.version, configuration.getSchemaVersion());
            store.version = configuration.getSchemaVersion();
        }
        return new Realm(configuration, store);
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        return stores.remove(configuration.getRealmFileName()) != null;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public boolean isEmpty() {
        return store.objects.isEmpty();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        store.objects.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject o : store.objects) {
            if (clazz.isInstance(o)) results.add(clazz.cast(o));
        }
        return new RealmQuery<>(results);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E o : objects) list.add(o);
        return list;
    }
}
