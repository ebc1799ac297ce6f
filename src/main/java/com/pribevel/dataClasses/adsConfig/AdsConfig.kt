package com.pribevel.dataClasses.adsConfig

import androidx.annotation.Keep
import t9.c_2

/**
 * A missing "adUnits" key falls back to an AdUnits with all lists empty.
 */
@Keep
data class AdsConfig(
    @c_2("adUnits")
    var adsUnits: AdUnits = AdUnits()
)
