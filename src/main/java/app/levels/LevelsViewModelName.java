/*
 * Supplies a constant, fully qualified ViewModel class name that the key provider returns.
 */
package app.levels;

public final class LevelsViewModelName {
    public static String getViewModelName() {
        return "com.pribevel.fragments.levels.LevelsViewModel";
    }
}
