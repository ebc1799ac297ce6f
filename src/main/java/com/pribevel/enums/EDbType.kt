/*
 * Maps each database type, whether a language or a country, to a database code, language code,
 * image file name, title string and letters array. The string extensions below find an entry by
 * its code. Each one scans values() in declaration order and returns the first entry whose code
 * matches. FR and FRANCE both use "fr", so the lookups return FR and never FRANCE; because their
 * fields are equal, the results come out the same. A code with no match yields an empty string or
 * 0, never null.
 */
package com.pribevel.enums

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import com.pribevel.superquizmc.R
import app.util.TimeFormatter

/**
 * code is the key that every lookup extension matches on. languageCode may be the "locale" marker
 * instead of a real language. ES, FR, PL, PT, IT, DE, HR, RO, WORLDWIDE, USA and FRANCE all share
 * the English letters array.
 */
enum class EDbType(
    val code: String,
    val languageCode: String,
    val image: String,
    @StringRes val titleRes: Int,
    @ArrayRes val lettersArrayRes: Int
) {
    EN(code = ENGLISH_DB_CODE, languageCode = ENGLISH_LANGUAGE_CODE, image = ENGLISH_IMAGE, titleRes = R.string.english, lettersArrayRes = R.array.english_letters_array),
    IW(code = HEBREW_DB_CODE, languageCode = HEBREW_LANGUAGE_CODE, image = HEBREW_IMAGE, titleRes = R.string.hebrew, lettersArrayRes = R.array.hebrew_letters_array),
    ES(code = SPANISH_DB_CODE, languageCode = SPANISH_LANGUAGE_CODE, image = SPANISH_IMAGE, titleRes = R.string.spanish, lettersArrayRes = R.array.english_letters_array),
    FR(code = FRENCH_DB_CODE, languageCode = FRENCH_LANGUAGE_CODE, image = FRENCH_IMAGE, titleRes = R.string.french, lettersArrayRes = R.array.english_letters_array),
    PL(code = POLISH_DB_CODE, languageCode = POLISH_LANGUAGE_CODE, image = POLISH_IMAGE, titleRes = R.string.polish, lettersArrayRes = R.array.english_letters_array),
    PT(code = PORTUGUESE_DB_CODE, languageCode = PORTUGUESE_LANGUAGE_CODE, image = PORTUGUESE_IMAGE, titleRes = R.string.portuguese, lettersArrayRes = R.array.english_letters_array),
    IT(code = ITALIAN_DB_CODE, languageCode = ITALIAN_LANGUAGE_CODE, image = ITALIAN_IMAGE, titleRes = R.string.italian, lettersArrayRes = R.array.english_letters_array),
    DE(code = GERMAN_DB_CODE, languageCode = GERMAN_LANGUAGE_CODE, image = GERMAN_IMAGE, titleRes = R.string.german, lettersArrayRes = R.array.english_letters_array),
    AR(code = ARABIC_DB_CODE, languageCode = ARABIC_LANGUAGE_CODE, image = ARABIC_IMAGE, titleRes = R.string.arabic, lettersArrayRes = R.array.arabic_letters_array),
    JA(code = JAPANESE_DB_CODE, languageCode = JAPANESE_LANGUAGE_CODE, image = JAPANESE_IMAGE, titleRes = R.string.japanese, lettersArrayRes = R.array.japanese_letters_array),
    RU(code = RUSSIAN_DB_CODE, languageCode = RUSSIAN_LANGUAGE_CODE, image = RUSSIAN_IMAGE, titleRes = R.string.russian, lettersArrayRes = R.array.russian_letters_array),
    HR(code = CROATIAN_DB_CODE, languageCode = CROATIAN_LANGUAGE_CODE, image = CROATIAN_IMAGE, titleRes = R.string.croatian, lettersArrayRes = R.array.english_letters_array),
    RO(code = ROMANIAN_DB_CODE, languageCode = ROMANIAN_LANGUAGE_CODE, image = ROMANIAN_IMAGE, titleRes = R.string.romanian, lettersArrayRes = R.array.english_letters_array),
    WORLDWIDE(code = WORLDWIDE_DB_CODE, languageCode = WORLDWIDE_LANGUAGE_CODE, image = WORLDWIDE_IMAGE, titleRes = R.string.worldwide, lettersArrayRes = R.array.english_letters_array),
    /**
     * USA has its own database code, "usa", but reuses the English language code.
     */
    USA(code = USA_DB_CODE, languageCode = ENGLISH_LANGUAGE_CODE, image = USA_IMAGE, titleRes = R.string.usa, lettersArrayRes = R.array.english_letters_array),
    /**
     * ISRAEL reuses the Hebrew language code, so isRtlLanguage is true for it as well as for IW.
     */
    ISRAEL(code = ISRAEL_DB_CODE, languageCode = HEBREW_LANGUAGE_CODE, image = ISRAEL_IMAGE, titleRes = R.string.israel, lettersArrayRes = R.array.hebrew_letters_array),
    /**
     * FRANCE's code equals FR's, so a lookup by code stops at FR, which is declared earlier.
     */
    FRANCE(code = FRANCE_DB_CODE, languageCode = FRENCH_LANGUAGE_CODE, image = FRANCE_IMAGE, titleRes = R.string.france, lettersArrayRes = R.array.english_letters_array);

    /**
     * True only for WORLDWIDE, the one entry whose languageCode is the "locale" marker.
     */
    val isLocale: Boolean
        get() = languageCode == WORLDWIDE_LANGUAGE_CODE

    /**
     * True for exactly three entries: IW, ISRAEL and AR.
     */
    val isRtlLanguage: Boolean
        get() = (languageCode == HEBREW_LANGUAGE_CODE) ||
                (languageCode == ARABIC_LANGUAGE_CODE)
}

/**
 * This constant is public while every other constant here is private, so code outside this file
 * can refer to it.
 */
const val ENGLISH_LANGUAGE_CODE = "en"
private const val HEBREW_LANGUAGE_CODE = "iw"
private const val SPANISH_LANGUAGE_CODE = "es"
private const val FRENCH_LANGUAGE_CODE = "fr"
private const val POLISH_LANGUAGE_CODE = "pl"
private const val PORTUGUESE_LANGUAGE_CODE = "pt"
private const val ITALIAN_LANGUAGE_CODE = "it"
private const val GERMAN_LANGUAGE_CODE = "de"
private const val ARABIC_LANGUAGE_CODE = "ar"
private const val JAPANESE_LANGUAGE_CODE = "ja"
private const val RUSSIAN_LANGUAGE_CODE = "ru"
private const val CROATIAN_LANGUAGE_CODE = "hr"
private const val ROMANIAN_LANGUAGE_CODE = "ro"
/**
 * This is a marker, not a language tag. isLocale and getLanguageCodeForDbTypeCode compare against
 * it.
 */
private const val WORLDWIDE_LANGUAGE_CODE = "locale"

/**
 * Most database codes equal their language codes. The exceptions are "worldwide", "usa" and "il",
 * and the French value appears twice.
 */
private const val ENGLISH_DB_CODE = "en"
private const val HEBREW_DB_CODE = "iw"
private const val SPANISH_DB_CODE = "es"
private const val FRENCH_DB_CODE = "fr"
private const val POLISH_DB_CODE = "pl"
private const val PORTUGUESE_DB_CODE = "pt"
private const val ITALIAN_DB_CODE = "it"
private const val GERMAN_DB_CODE = "de"
private const val ARABIC_DB_CODE = "ar"
private const val JAPANESE_DB_CODE = "ja"
private const val RUSSIAN_DB_CODE = "ru"
private const val CROATIAN_DB_CODE = "hr"
private const val ROMANIAN_DB_CODE = "ro"
private const val WORLDWIDE_DB_CODE = "worldwide"
private const val USA_DB_CODE = "usa"
private const val ISRAEL_DB_CODE = "il"
private const val FRANCE_DB_CODE = "fr"


private const val FRENCH_IMAGE = "ic_french.png"
private const val ENGLISH_IMAGE = "ic_english.png"
private const val RUSSIAN_IMAGE = "ic_russian.png"
private const val ITALIAN_IMAGE = "ic_italian.png"
private const val JAPANESE_IMAGE = "ic_japanese.png"
private const val GERMAN_IMAGE = "ic_german.png"
private const val SPANISH_IMAGE = "ic_spanish.png"
private const val ARABIC_IMAGE = "ic_arabic.png"
private const val HEBREW_IMAGE = "ic_hebrew.png"
private const val POLISH_IMAGE = "ic_polish.png"
private const val PORTUGUESE_IMAGE = "ic_portuguese.png"
private const val CROATIAN_IMAGE = "ic_croatia.png"
private const val ROMANIAN_IMAGE = "ic_romania.png"
private const val WORLDWIDE_IMAGE = "ic_global.png"
private const val USA_IMAGE = "ic_usa.png"
private const val ISRAEL_IMAGE = "ic_hebrew.png"
private const val FRANCE_IMAGE = "ic_french.png"

/**
 * Returns the image of the first entry with a matching code; for example, "il" gives
 * "ic_hebrew.png". Any other input gives an empty string.
 */
fun String.getImageForDbTypeCode(): String {
    for (currentType in EDbType.values())
        if (currentType.code == this)
            return currentType.image
    return ""
}

/**
 * The WORLDWIDE marker resolves through TimeFormatter.getSystemLanguage(). An unknown code returns
 * an empty string.
 */
fun String.getLanguageCodeForDbTypeCode(): String {
    for (currentType in EDbType.values())
        if (currentType.code == this)
            // Examples: "usa" gives "en" and "il" gives "iw", since both map to another entry's
            // language code.
            return if (currentType.languageCode == WORLDWIDE_LANGUAGE_CODE) TimeFormatter.getSystemLanguage() else currentType.languageCode
    return ""
}

/**
 * An unknown code returns 0, which Android treats as no resource. Loading 0 as an array resource
 * throws, so callers need to check the result first.
 */
@ArrayRes
fun String.getLocalLettersArrayResForDbType(): Int {
    for (eDbType in EDbType.values())
        if (eDbType.code == this)
            return eDbType.lettersArrayRes
    return 0
}
