/*
 * Two states with no data. Nothing here controls how one moves to the other.
 */
package com.pribevel.enums

enum class EDoubleUpStatus {
    INITIAL,
    REWARDED
}
