package com.pribevel.enums

/**
 * The quiz games of the studio; each app build is one of them.
 */
enum class EGameType(val id: Int) {
    /**
     * The ids are explicit, so reordering the constants keeps them. Each id has to stay unique.
     */
    ZOOM_QUIZ(1),
    CELEB_QUIZ(2),
    CELEB_QUIZ_MC(3),
    LOGO_QUIZ_MC(4),
    LOGO_QUIZ(5),
    LOGO_QUIZ_TAP_MC(6),
    EMOJI_QUIZ(7),
    FOUR_PICS_QUIZ(8),
    SUPER_QUIZ(9),
    PICS_QUIZ(10),
    DIFFERENCES_QUIZ(11),
    DIFFERENCES_QUIZ2(12)
}
