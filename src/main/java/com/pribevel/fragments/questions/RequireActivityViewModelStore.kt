/*
 * Returns the host activity's ViewModelStore, so ViewModels share activity scope; requireActivity
 * throws when the fragment is detached.
 */
package com.pribevel.fragments.questions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RequireActivityViewModelStore(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
