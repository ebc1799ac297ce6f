// Stand-in for Realm (io.realm): base class of the stored models.
package io.realm;

public abstract class RealmObject {
}
