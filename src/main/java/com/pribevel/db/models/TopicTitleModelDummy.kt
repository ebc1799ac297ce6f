/*
 * Same code and name pair, read by Gson from the JSON keys "a" and "b".
 */
package com.pribevel.db.models

import com.google.gson.annotations.SerializedName

data class TopicTitleModelDummy(
    @SerializedName("a") val code: String = "",
    @SerializedName("b") val name: String = ""
)
