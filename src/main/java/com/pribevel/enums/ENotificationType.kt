/*
 * Maps notification kinds to string values, with nested screen targets mapped to integer codes.
 */
package com.pribevel.enums

enum class ENotificationType(val value: String) {
    COINS("coins"),
    WEB("web"),
    DAILY("daily"),
    RETURN("return"),
    SCREEN("screen");

    enum class ENotificationScreen(val value: Int) {
        MARKET(12),
        TOPICS(13)
    }
}
