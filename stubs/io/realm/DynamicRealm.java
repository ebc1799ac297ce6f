// Stand-in for Realm (io.realm): the untyped view of a store that a migration works on.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(Realm.Store store) {
        schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
