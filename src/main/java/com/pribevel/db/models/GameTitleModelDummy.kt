package com.pribevel.db.models

import json.JsonName

/**
 * The single-letter JSON names must match the serialized keys; renaming them breaks parsing.
 */
data class GameTitleModelDummy(
    @JsonName("a") val languageCode: String = "",
    @JsonName("b") val countryCode: String = "",
    @JsonName("c") val image: String = "",
    @JsonName("d") val title: String = ""
)
