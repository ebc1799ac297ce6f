/*
 * Wraps the ad unit lists; the JSON key adUnits fills the property adsUnits.
 */
package com.pribevel.dataClasses.adsConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdsConfig(
    @SerializedName("adUnits")
    var adsUnits: AdUnits = AdUnits()
)
