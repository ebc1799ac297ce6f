/*
 * Helpers for null bundles, string resources and dp/px conversion.
 */
package app.extensions

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes

fun Bundle?.orEmptyBundle(): Bundle {
    return this ?: Bundle()
}

fun View.getStringFromRes(@StringRes stringResId: Int): String {
    return resources.getString(stringResId)
}

fun View.getStringFromResWithArg(@StringRes stringResId: Int, extraString: String): String{
    return resources.getString(stringResId, extraString)
}

/**
 * Both conversions use the system display density, not a view's, and truncate: at density 2.75, 10
 * dp gives 27 px.
 */
fun pxToDp(px: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (px / density).toInt()
}

fun Int.dpToPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}
