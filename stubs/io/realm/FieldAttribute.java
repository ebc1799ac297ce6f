// Stand-in for Realm (io.realm): attributes of a schema field.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
