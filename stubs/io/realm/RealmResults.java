// Stand-in for Realm (io.realm): the result list of a query.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
