/*
 * Pairs a row type with text and link; only text is reassignable.
 */
package com.pribevel.dataClasses

import com.pribevel.enums.EAboutRowType

data class AboutRowItem(val rowType: EAboutRowType, var text: String = "", val link: String = "")
