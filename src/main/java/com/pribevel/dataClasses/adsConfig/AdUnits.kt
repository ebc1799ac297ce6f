/*
 * Groups the provider lists for banner, interstitial and rewarded ads, each read by Gson and
 * defaulting to an empty list.
 */
package com.pribevel.dataClasses.adsConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdUnits(
    @SerializedName("banner")
    val banner: List<AdProvider> = emptyList(),
    @SerializedName("interstitial")
    val interstitial: List<AdProvider> = emptyList(),
    @SerializedName("rewarded")
    val rewarded: List<AdProvider> = emptyList(),
)
