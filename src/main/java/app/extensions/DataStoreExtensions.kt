/*
 * Reads one preference key from a DataStore as a Flow, giving defaultValue whenever the key is
 * absent.
 */
package app.extensions

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun <T> DataStore<Preferences>.getValueFlow(key : Preferences.Key<T>, defaultValue: T) : Flow<T> {
    return data
        .catch { exception ->
            if (exception is IOException) {
                // A read IOException becomes empty preferences, so the map yields defaultValue
                // instead of ending the flow; other errors still propagate.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            preferences[key] ?: defaultValue
        }
}
