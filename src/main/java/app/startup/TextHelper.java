/*
 * Passes both arguments, in the same order, to PreferencesManager.getString and returns its result
 * unchanged.
 */
package app.startup;

public final class TextHelper {
    public static String joinStrings(String first, String second) {
        return PreferencesManager.getString(first, second);
    }
}
