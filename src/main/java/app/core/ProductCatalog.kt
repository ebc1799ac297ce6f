/*
 * Exposes a flag that is always off and a count of DbTypeManager's database types, computed once
 * when the object is first used.
 */
package app.core

import app.util.DbTypeManager

object ProductCatalog {

    val isEnabled: Boolean = false

    val productCount: Int = DbTypeManager.getDbTypes().size
}
