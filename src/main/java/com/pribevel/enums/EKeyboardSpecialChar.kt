/*
 * Lists special characters, each flagged as a word separator or not. isCharWordsSeparator returns
 * true only for a listed character whose flag is set. So '`' gives false, and so does any letter
 * or unlisted character.
 */
package com.pribevel.enums

enum class EKeyboardSpecialChar(val char: Char, val isWordsSeparator: Boolean) {
    SPACE(' ', true),
    AMPERSAND('&', true),
    HYPHEN_MINUS('-', true),
    COLON(':', true),
    DOT('.', true),
    APOSTROPHE('\'', true),
    GRAVE_ACCENT('`', false),
    QUESTION_MARK('?', true),
    QUESTION_MARK_ES('¿', true),
    JAPANESE_MIDDLE_POINT('・', true);

    companion object {
        fun isCharWordsSeparator(char: Char): Boolean {
            for (currentSpecialChar in EKeyboardSpecialChar.values()) {
                if ((char == currentSpecialChar.char) && currentSpecialChar.isWordsSeparator)
                    return true
            }
            return false
        }
    }
}
