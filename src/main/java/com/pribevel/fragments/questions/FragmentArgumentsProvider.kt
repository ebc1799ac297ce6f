/*
 * Supplies the fragment's arguments Bundle on each call, throwing IllegalStateException when the
 * fragment has no arguments.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
