/*
 * Six settings row kinds, held as constants with no data or behavior.
 */
package com.pribevel.enums

enum class ESettingsRowType {
    SOUNDS,
    RESET_GAME,
    STATISTICS,
    CHANGE_DB_TYPE,
    CHANGE_LANGUAGE,
    ABOUT
}
