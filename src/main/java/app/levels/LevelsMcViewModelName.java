/*
 * Supplies a constant, fully qualified ViewModel class name that the key provider returns.
 */
package app.levels;

public final class LevelsMcViewModelName {
    public static String getViewModelName() {
        return "com.pribevel.fragments.levels.LevelsMcViewModel";
    }
}
