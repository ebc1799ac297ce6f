/*
 * Three topic kinds, held as constants with no data or behavior.
 */
package com.pribevel.enums

enum class ETopicType {
    TYPE_NORMAL,
    TYPE_MC,
    TYPE_FTD
}
