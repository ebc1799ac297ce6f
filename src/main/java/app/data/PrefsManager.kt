/*
 * Reads and writes app settings through two stores: a plain SharedPreferences file, used through
 * the typed putValue and getValue, and a MyPrefs store from SharedPrefs that holds the serialized
 * GeneralData and is the one clearAll empties. The flag methods are thin wrappers over putValue
 * and getValue, each with its own default.
 */
package app.data

import android.content.Context
import com.pribevel.dataClasses.GeneralData
import prefs.SharedPrefs
import utils.Logger

class PrefsManager(private val context: Context) {

    init {
        Logger.log("${PrefsManager::class.java.simpleName}-> init")
    }

    /**
     * Opened on first use rather than in the constructor.
     */
    private val sharedPreferences by lazy {
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
    }

    fun clearAll() {
        val prefs = SharedPrefs.get(context, "MyPrefs", Context.MODE_PRIVATE)
        prefs.clear()
        prefs.dump()
    }

    /**
     * Chooses the editor call from the value's runtime type. Enums are stored as their toString()
     * text, null writes nothing, and any other type throws. apply() commits asynchronously.
     */
    fun putValue(key: String, any: Any?) {
        val editor = sharedPreferences.edit()
        when (any) {
            is Boolean -> editor.putBoolean(key, any)
            is Int -> editor.putInt(key, any)
            is Float -> editor.putFloat(key, any)
            is Long -> editor.putLong(key, any)
            is String -> editor.putString(key, any)
            is Enum<*> -> editor.putString(key, any.toString())
            is Set<*> -> editor.putStringSet(key, any as Set<String>)
            null -> {}
            else -> throw RuntimeException("Attempting to save non-supported preference")
        }
        editor.apply()
    }

    /**
     * Returns the stored value unconverted, or default when the key is absent, so an enum saved by
     * putValue comes back as a String.
     */
    fun <T> getValue(key: String, default: T): T {
        val data = sharedPreferences.all
        return data.getOrElse(key, { default }) as T
    }

    val generalData :GeneralData?
        get() {
            return SharedPrefs.get(context, "MyPrefs", Context.MODE_PRIVATE).retrieve("generalData", GeneralData::class.java)
        }

    fun shouldUseRealm(): Boolean {
        return getValue("shouldUseRealm", false)
    }

    fun setShouldUseRealm(shouldUseRealm: Boolean) {
        putValue("shouldUseRealm", shouldUseRealm)
    }

    fun shouldRetrieveDataFromOldComplexGeneralData(): Boolean {
        return getValue("shouldRetrieveDataFromOldComplexGeneralData", true)
    }

    fun setShouldRetrieveDataFromOldComplexGeneralData(shouldRetrieveDataFromOldComplexGeneralData: Boolean) {
        putValue("shouldRetrieveDataFromOldComplexGeneralData", shouldRetrieveDataFromOldComplexGeneralData)
    }

    /**
     * Kept per type code, so each code reads true until it is set false for that code.
     */
    fun shouldReDownloadDataAfterJune21Bug(currentDbTypeCode: String): Boolean {
        return getValue("shouldReDownloadDataAfterJune21Bug_$currentDbTypeCode", true)
    }

    fun setShouldReDownloadDataAfterJune21Bug(shouldReDownloadDataAfterJune21Bug: Boolean, currentDbTypeCode: String) {
        putValue("shouldReDownloadDataAfterJune21Bug_$currentDbTypeCode", shouldReDownloadDataAfterJune21Bug)
    }

    companion object
}
