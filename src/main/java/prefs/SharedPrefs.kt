package prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The legacy preferences store ("MyPrefs"), which keeps whole objects as Gson JSON under a key.
 * clear() is staged in the editor and written by dump().
 */
class SharedPrefs private constructor(private val prefs: SharedPreferences) {

    private val editor = prefs.edit()

    fun clear() {
        editor.clear()
    }

    fun dump() {
        editor.commit()
    }

    fun <T> retrieve(key: String, type: Class<T>): T? =
        prefs.getString(key, null)?.let { Gson().fromJson(it, type) }

    companion object {
        @JvmStatic
        fun get(context: Context, name: String, mode: Int) = SharedPrefs(context.getSharedPreferences(name, mode))
    }
}
