/*
 * Returns the host activity's default ViewModel factory; requireActivity throws
 * IllegalStateException when the fragment has no activity.
 */
package com.pribevel.fragments.questions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RequireActivityDefaultFactory(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
