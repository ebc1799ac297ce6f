// Stand-in for Realm (io.realm): field access by name on a stored object; a field the model class lacks is skipped.
package io.realm;

public class DynamicRealmObject {
    private final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    private void set(String fieldName, Object value) {
        try {
            RealmQuery.field(object.getClass(), fieldName).set(object, value);
        } catch (IllegalArgumentException | IllegalAccessException ignored) {
        }
    }
}
