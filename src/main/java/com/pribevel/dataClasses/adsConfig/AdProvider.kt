/*
 * Describes one ad provider read by Gson: a name and a priority that defaults to 1.
 */
package com.pribevel.dataClasses.adsConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdProvider(
    @SerializedName("providerName")
    val providerName: String = "",
    @SerializedName("providerPriority")
    val providerPriority: Int = 1
)
