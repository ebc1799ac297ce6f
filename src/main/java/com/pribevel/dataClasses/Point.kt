/*
 * An immutable pair of float coordinates, compared and copied by value.
 */
package com.pribevel.dataClasses

data class Point(val x: Float, val y: Float)
