/*
 * Lifecycle observer that reads a hint choice left under a key in a back stack entry's saved state
 * and hands it to the fragment's view model.
 */
package com.pribevel.fragments.questions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import com.pribevel.enums.EHint

class HintResultObserver(
    private val entry: NavBackStackEntry,
    private val key: String,
    private val fragment: QuestionFragment
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Consume the dialog result once, when the fragment comes back to the foreground
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(key)) {
            val result = entry.savedStateHandle.get<EHint>(key)
            // Removing the key right after reading stops a later resume from applying the same
            // hint twice.
            entry.savedStateHandle.remove<EHint>(key)
            result?.let {
                fragment.viewModel.onHintClicked(it)
            }
        }
    }
}
