/*
 * Orders database-type rows by completion percent, highest first; any row that is not a
 * DbTypeModel throws ClassCastException.
 */
package com.pribevel.dialogs.dbType

import models.ListItem

class DbTypeComparator : Comparator<ListItem> {
    override fun compare(o1: ListItem, o2: ListItem): Int {
        return compareValues(
            (o2 as ListItem.DbTypeModel).item.completePercent,
            (o1 as ListItem.DbTypeModel).item.completePercent
        )
    }
}
