package app.extensions

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.activity.ComponentActivity
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import utils.Logger

/**
 * Проверяет, находится ли текущий destination Navigation Component на ожидаемого фрагмента.
 *
 * @param hostId ID NavHostFragment.
 * @param destinationId Ожидаемый destination ID.
 * @return true если текущий destination совпадает с ожидаемым, false иначе.
 *   Логирует диагностику при несовпадении.
 */
fun Activity.isCurrentDestination(hostId: Int, destinationId: Int): Boolean {
    // A null currentDestination never equals destinationId, so the check fails.
    val currentId = Navigation.findNavController(this, hostId).currentDestination?.id
    // Stops a second navigate, for example from a double tap, after the controller has already
    // moved to another destination.
    if (currentId != destinationId) {
        Logger.log("FragmentExtensions -> May not navigate: current destination is not the current fragment.")
        return false
    }
    return true
}

/**
 * Безопасная навигация через Navigation Component.
 * Не позволяет переходить, если текущий фрагмент не совпадает с ожидаемым.
 *
 * @param hostId ID NavHostFragment.
 * @param actionId ID действия, по которому перейти.
 * @param destinationId Ожидаемый destination ID.
 * @param args Аргументы для передачи в следующий фрагмент.
 * @param navOptions Опции навигации (анимация, popUpTo и т.п.).
 */
fun Activity.navigateSafely(
    hostId: Int,
    actionId: Int,
    destinationId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
) {
    // Failures such as a missing controller or an unknown action are logged and dropped, never
    // thrown to the caller.
    try {
        if (isCurrentDestination(hostId, destinationId)) {
            Navigation.findNavController(this, hostId).navigate(actionId, args, navOptions, navigatorExtras)
        }
    } catch (e: Exception) {
        Logger.log("NAVIGATE SAFE ERROR: ${e.message}")
    }
}

/**
 * Activity form of Fragment.getNavigationDialogResult, for the entry [currentId] in the [hostId]
 * graph.
 */
fun <T> ComponentActivity.getNavigationDialogResult(hostId: Int, currentId: Int, key: String, onResult: (T) -> Unit) {
    val entry = Navigation.findNavController(this, hostId).getBackStackEntry(currentId)
    val observer = entry.dialogResultObserver(key, onResult)
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) entry.lifecycle.removeObserver(observer)
    })
}
