/*
 * Carries the shared alert dialog's texts, icon, cancel flag and kind as navigation arguments.
 * toBundle writes them under fixed string keys, and fromBundle reads them back from the same keys.
 * The two methods must stay matched key for key.
 */
package com.pribevel.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pribevel.enums.EAlertDialogType

data class AlertDialogFragmentArgs(
    val title: String? = null,
    val message: String? = null,
    val positiveText: String? = null,
    val negativeText: String? = null,
    val iconRes: Int = 0,
    val isCancelable: Boolean = true,
    val result: EAlertDialogType
) : NavArgs {
    /**
     * Null texts are stored as null entries and read back as null, so a missing title and an empty
     * one stay different.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("title", title)
        putString("message", message)
        putString("positiveText", positiveText)
        putString("negativeText", negativeText)
        putInt("iconRes", iconRes)
        putBoolean("isCancelable", isCancelable)
        // The kind is stored by enum name. If a constant is renamed, a bundle written before the
        // rename makes valueOf in fromBundle throw.
        putString("result", result.name)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlertDialogFragmentArgs {
            // The result type is required; the texts, icon and cancel flag fall back to defaults.
            val result = bundle.getString("result")
                ?: throw IllegalArgumentException("Required argument \"result\" is missing")
            // getInt gives 0 for a missing icon, the same as the constructor default. The cancel
            // flag falls back to true to match its default.
            return AlertDialogFragmentArgs(
                bundle.getString("title"), bundle.getString("message"),
                bundle.getString("positiveText"), bundle.getString("negativeText"),
                bundle.getInt("iconRes"), bundle.getBoolean("isCancelable", true),
                EAlertDialogType.valueOf(result)
            )
        }
    }
}
