package com.pribevel.dataClasses.adsConfig

import androidx.annotation.Keep
import t9.c_2

/**
 * Each ad format holds a list of providers; a missing format yields an empty list.
 */
@Keep
data class AdUnits(
    @c_2("banner")
    val banner: List<AdProvider> = emptyList(),
    @c_2("interstitial")
    val interstitial: List<AdProvider> = emptyList(),
    @c_2("rewarded")
    val rewarded: List<AdProvider> = emptyList(),
)
