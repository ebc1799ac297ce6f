/*
 * Solving-time limits for the gold and silver badges, both set to 30.
 */
@file:JvmName("EQuestionFtdBadgeKt")

package com.pribevel.enums

const val GOLD_MAX_SOLVING_TIME = 30
const val SILVER_MAX_SOLVING_TIME = 30
