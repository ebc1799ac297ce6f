/*
 * Immutable value holding one Int title reference for a header.
 */
package com.pribevel.dataClasses

data class AboutHeaderItem(val titleRes: Int)
