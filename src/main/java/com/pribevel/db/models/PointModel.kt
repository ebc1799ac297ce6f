/*
 * Holds a point's x and y coordinates, an image size that defaults to 200 and a found flag; it is
 * built either from a comma-separated string or from two floats.
 */
package com.pribevel.db.models

import utils.Logger

class PointModel {
    var x = 0f
    var y = 0f
    var imageSize = 200f
    var isFound = false

    // Parses "x,y,size"; missing parts keep their defaults, any failure resets all three
    constructor(point: String) {
        // An empty string skips parsing, so the defaults 0, 0 and 200 are kept.
        if (point.isEmpty()) {
            x = 0f
            y = 0f
            imageSize = 200f
        } else {
            try {
                val props = point.split(",").toTypedArray()
                // Only the first three parts are read, so "12.5,40" gives x 12.5 and y 40 with
                // imageSize left at 200, and any fourth part is ignored.
                for (i in props.indices) {
                    when (i) {
                        0 -> x = props[i].toFloat()
                        1 -> y = props[i].toFloat()
                        2 -> imageSize = props[i].toFloat()
                    }
                }
            } catch (e: java.lang.Exception) {
                Logger.instance.logException(
                    e, PointModel::class.java.simpleName + "-> Fail to get point from " +
                            "" + "string" + "-> " + "X,Y,SIZE"
                )
                // Earlier parts may already be assigned when a later one fails, so "5,abc" would
                // otherwise keep x at 5.
                x = 0f
                y = 0f
                imageSize = 200f
            }
        }
    }

    constructor(x: Float, y: Float) {
        this.x = x
        this.y = y
        imageSize = 200f
    }

    override fun toString(): String {
        return "PointModel(x=$x, y=$y, imageSize=$imageSize, isFound=$isFound)"
    }
}
