/*
 * Holds a text and link pair, both defaulting to empty strings.
 */
package com.pribevel.dataClasses

data class Credit(val text: String = "", val link: String = "")
