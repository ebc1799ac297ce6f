package com.pribevel.db.models

import t9.c_2

/**
 * Keeps the same field set and defaults as PointModel, with each field tagged by a one-letter key.
 */
class PointModelDummy {
    @c_2("a")
    var x = 0f

    @c_2("b")
    var y = 0f

    @c_2("c")
    var imageSize = 200f

    @c_2("d")
    var isFound = false
}
