package com.pribevel.dataClasses.adsConfig

import androidx.annotation.Keep
import t9.c_2

@Keep
data class AdProvider(
    @c_2("providerName")
    val providerName: String = "",
    @c_2("providerPriority")
    val providerPriority: Int = 1
)
