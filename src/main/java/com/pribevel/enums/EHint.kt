/*
 * Pairs each hint with a label string resource and an integer rewardAmount.
 */
package com.pribevel.enums

import com.pribevel.superquizmc.R

enum class EHint(val textRes: Int, val rewardAmount: Int) {
    REVEAL_ONE_LETTER(R.string.reveal_one_letter_hint, 40),
    REMOVE_ONE_ANSWER(R.string.remove_one_answer_hint, 40),
    REVEAL_ONE_DIFFERENCE(R.string.reveal_one_difference_hint, 40),
    IMAGE_ZOOM_OUT(R.string.image_zoom_out_hint, 100),
    REMOVE_UNNECESSARY_LETTERS(R.string.remove_unnecessary_letters_hint, 120),
    REVEAL_ANSWER(R.string.reveal_answer_hint, 300),
    /**
     * Uses the same label as REVEAL_ANSWER but has an amount of 0.
     */
    REVEAL_ANSWER_BY_VIDEOS(R.string.reveal_answer_hint, 0),
    /**
     * Label 0 is not a resource id, so resolving this label as a string would throw.
     */
    TAP(0, 40)
}
