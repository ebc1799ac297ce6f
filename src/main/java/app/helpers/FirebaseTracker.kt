/*
 * Picks the locale the app runs in and the country code used to choose a db type. setDbType stores
 * a db type code, which wrapContext maps to a language; while none is set, the system language is
 * used. wrapWithLanguage sets the process default locale and builds a localized context. On API 24
 * and up it makes a new configuration context, and below that it updates the given context's
 * resources in place. getCountryCode takes the system language or the network country, depending
 * on the db type category, and accepts it only if it is a known db type code.
 */
package app.helpers

import android.content.Context
import android.os.Build
import app.util.DbTypeManager
import app.util.TimeFormatter
import com.pribevel.enums.EDbType
import com.pribevel.enums.EDbTypeCategory
import com.pribevel.enums.getLanguageCodeForDbTypeCode
import java.util.Locale

object FirebaseTracker {

    /**
     * Holds a db type code, not a language code; empty means none has been chosen yet.
     */
    var currentLanguage: String = ""

    fun setDbType(dbTypeCode: String) {
        currentLanguage = dbTypeCode
    }

    /**
     * Sets the process default locale and the context's configuration to the language.
     */
    fun applyLanguage(context: Context, languageCode: String) {
        val localized = wrapWithLanguage(context, languageCode)
        // The localized configuration is pushed back into the original context's resources, so the
        // passed context changes too.
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(localized.resources.configuration, context.resources.displayMetrics)
    }

    private fun normalizeCountryCode(networkCountry: String): String {
        val countryCode = networkCountry.lowercase(Locale.US)
        // Only "us" is remapped. Example: "US" becomes "usa", while "DE" comes back unchanged, in
        // its original case.
        return when (countryCode) {
            "us" -> "usa"
            else -> networkCountry
        }
    }

    private fun resolveLanguageCode(): String {
        return if (currentLanguage.isEmpty()) TimeFormatter.getSystemLanguage() else currentLanguage.getLanguageCodeForDbTypeCode()
    }

    fun getCountryCode(context: Context): String {
        val code = if (DbTypeManager.category == EDbTypeCategory.LANGUAGE) {
            TimeFormatter.getSystemLanguage()
        } else {
            normalizeCountryCode(
                TimeFormatter.getNetworkCountry(
                    context
                )
            )
        }
        // A code that isn't among DbTypeManager's db types falls back to the default db type's
        // code.
        return if (isSupportedDbType(code)) code else DbTypeManager.defaultDbType().code
    }

    fun isSupportedDbType(dbTypeCode: String): Boolean {
        DbTypeManager.getDbTypes().forEach {
            if (it.code == dbTypeCode) {
                return true
            }
        }
        return false
    }

    /**
     * True only for the IW, AR and ISRAEL codes.
     */
    fun isRightToLeftDbType(currentDbTypeCode: String) =
        currentDbTypeCode == EDbType.IW.code
                || currentDbTypeCode == EDbType.AR.code
                || currentDbTypeCode == EDbType.ISRAEL.code

    fun wrapContext(context: Context): Context = wrapWithLanguage(context, resolveLanguageCode())

    fun wrapWithLanguage(context: Context, language: String): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createLocaleContextApi24(context, language)
        } else {
            applyLocaleLegacy(context, language)
        }
    }

    private fun createLocaleContextApi24(context: Context, language: String): Context {
        val locale = Locale(language)
        // Locale.setDefault changes the default for the whole process, not just for this context.
        Locale.setDefault(locale)
        val config = context.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        // createConfigurationContext returns a new context, and the caller must use it for the
        // locale to take effect.
        return context.createConfigurationContext(config)
    }

    @Suppress("DEPRECATION")
    private fun applyLocaleLegacy(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val config = resources.configuration
        config.locale = locale
        config.setLayoutDirection(locale)
        resources.updateConfiguration(config, resources.displayMetrics)

        // The same context is returned, already updated in place.
        return context
    }
}
