/*
 * Pairs each direction of a count change with the sign character shown for it.
 */
package com.pribevel.enums

enum class ECountAnimAction(val sign: String) {
    INCREASE("+"),
    DECREASE("-")
}
