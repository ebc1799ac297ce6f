/*
 * Gson maps each field to the single-letter JSON key named in its annotation.
 */
package com.pribevel.db.models

import com.google.gson.annotations.SerializedName

class PointModelDummy {
    @SerializedName("a")
    var x = 0f

    @SerializedName("b")
    var y = 0f

    @SerializedName("c")
    var imageSize = 200f

    @SerializedName("d")
    var isFound = false
}
