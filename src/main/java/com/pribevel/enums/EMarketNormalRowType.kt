/*
 * Five row kinds: four social-network rows and one rewarded-video row.
 */
package com.pribevel.enums

enum class EMarketNormalRowType {
    FACEBOOK,
    INSTAGRAM,
    TIKTOK,
    WHATSAPP,
    REWARDED_VIDEO
}
