/*
 * Looks up the host activity's default ViewModel factory at call time; requireActivity throws
 * IllegalStateException while the fragment is detached.
 */
package com.pribevel.fragments.questions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RequireActivityDefaultFactoryAlt(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
