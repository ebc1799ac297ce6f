/*
 * Maps social apps to their Android package names. TikTok has two entries, the full app and the
 * lite app.
 */
package com.pribevel.enums

enum class ESocialNetwork(val packageName: String) {
    WHATSAPP("com.whatsapp"),
    FACEBOOK("com.facebook.katana"),
    INSTAGRAM("com.instagram.android"),
    LINE("jp.naver.line.android"),
    TIKTOK("com.zhiliaoapp.musically"),
    TIKTOK_LITE("com.zhiliaoapp.musically.go")
}
