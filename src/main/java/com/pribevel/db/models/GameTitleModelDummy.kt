/*
 * Mirrors GameTitleModel, but Gson maps each field to a one-letter JSON key, a through d.
 */
package com.pribevel.db.models

import com.google.gson.annotations.SerializedName

data class GameTitleModelDummy(
    @SerializedName("a") val languageCode: String = "",
    @SerializedName("b") val countryCode: String = "",
    @SerializedName("c") val image: String = "",
    @SerializedName("d") val title: String = ""
)
