package com.pribevel.enums

/**
 * How a question image is shown; QuestionModel maps its stored image_type number to one of these.
 */
enum class EQuestionImageType {
    /**
     * The stored number's meaning lives in QuestionModel's mapping, so keep the two in step.
     */
    TYPE_NORMAL, TYPE_ZOOM, TYPE_EMOJI, TYPE_TAP, TYPE_MASK
}
