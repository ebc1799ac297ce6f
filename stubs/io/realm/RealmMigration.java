// Stand-in for Realm (io.realm): moves a stored schema from oldVersion to newVersion.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
