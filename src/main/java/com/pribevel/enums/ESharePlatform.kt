/*
 * Gives each of three share platforms a lowercase string value.
 */
package com.pribevel.enums

enum class ESharePlatform(val eventParamValue: String) {
    WHATSAPP("whatsapp"),
    INSTAGRAM("instagram"),
    LINE("line")
}
