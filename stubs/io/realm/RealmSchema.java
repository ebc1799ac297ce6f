// Stand-in for Realm (io.realm): the classes of a store, by simple class name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Realm.Store store;
    private final Map<String, RealmObjectSchema> created = new HashMap<>();

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    /** The schema of a class that has stored objects or was created in this migration, else null. */
    public RealmObjectSchema get(String className) {
        if (created.containsKey(className)) return created.get(className);
        for (RealmObject o : store.objects) {
            if (o.getClass().getSimpleName().equals(className)) return new RealmObjectSchema(store, className);
        }
        return null;
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema(store, className);
        created.put(className, schema);
        return schema;
    }
}
