package app.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import utils.Logger

/**
 * False also when the graph has no current destination, so callers never navigate from an unknown
 * state.
 */
fun Fragment.isCurrentDestination(destinationFragmentId: Int): Boolean {
    val fragmentId = findNavController().currentDestination?.id
    if (fragmentId == null || fragmentId != destinationFragmentId) {
        Logger.log("FragmentExtensions -> May not navigate: current destination is not the current fragment.")
        return false
    }
    return true
}

fun Fragment.navigateSafe(
    @IdRes fragmentId: Int,
    @IdRes currentFragmentId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // Any navigation exception is logged and swallowed, so a failed navigate is silent to the
    // caller.
    try {
        // Guards against double taps or stale fragments firing a second navigate after the
        // destination already changed.
        if (isCurrentDestination(currentFragmentId)) {
            findNavController().navigate(fragmentId, args, navOptions, navigatorExtras)
        }
    } catch (e: Exception) {
        Logger.log("NAVIGATE SAFE ERROR: ${e.message}")
    }
}

/**
 * Same guard as navigateSafe, but logs both outcomes.
 */
fun Fragment.navigateSafeWithDirections(directions: NavDirections,
                                        @IdRes currentFragmentId: Int,
                                        navOptions: NavOptions? = null,) {
    try {
        if (isCurrentDestination(currentFragmentId)) {
            Logger.log("Navigate Safe - > may navigate OK")
            findNavController().navigate(directions, navOptions)
        } else
            Logger.log("Navigate Safe - > may navigate ERROR!!!")
    } catch (e: Exception) {
        Logger.log("NAVIGATE SAFE ERROR: ${e.message}")
    }
}

/**
 * Sets a result to be returned to the parent navigation destination via the SavedStateHandle.
 * The result is stored under the specified [key] and will be available in the previous back stack entry.
 *
 * @param result The value to return to the parent destination.
 * @param key A unique key to identify the result in the SavedStateHandle.
 */
fun <T> Fragment.setNavigationResult(result: T, key: String) {
    // No-op when there is no previous back stack entry, e.g. at the start destination.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

/**
 * Delivers the result that a dialog left with setNavigationResult when the [currentId] entry
 * resumes, once; the observer goes with the fragment's view.
 */
fun <T> Fragment.getNavigationDialogResult(currentId: Int, key: String, onResult: (T) -> Unit) {
    val entry = findNavController().getBackStackEntry(currentId)
    val observer = entry.dialogResultObserver(key, onResult)
    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) entry.lifecycle.removeObserver(observer)
    })
}

internal fun <T> NavBackStackEntry.dialogResultObserver(key: String, onResult: (T) -> Unit): LifecycleEventObserver {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && savedStateHandle.contains(key)) {
            val result = savedStateHandle.remove<T>(key)
            if (result != null) onResult(result)
        }
    }
    lifecycle.addObserver(observer)
    return observer
}
