// Stand-in for Realm (io.realm): one class of a store; fields live in the Java model classes, so adding one only declares it.
package io.realm;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final Realm.Store store;
    private final String className;

    RealmObjectSchema(Realm.Store store, String className) {
        this.store = store;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return this;
    }

    /** Runs the function on every stored object of this class. */
    public RealmObjectSchema transform(Function function) {
        for (RealmObject o : store.objects) {
            if (o.getClass().getSimpleName().equals(className)) function.apply(new DynamicRealmObject(o));
        }
        return this;
    }
}
