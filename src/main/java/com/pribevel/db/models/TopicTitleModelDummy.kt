package com.pribevel.db.models

import t9.c_2

/**
 * Fields carry short serialized keys "a" and "b" rather than their property names.
 */
data class TopicTitleModelDummy(
    @c_2("a") val code: String = "",
    @c_2("b") val name: String = ""
)
