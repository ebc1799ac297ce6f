/*
 * Returns the Kotlin runtime version string, or null when that class cannot be loaded.
 */
package app.versions;

public final class SdkVersionProvider {
    public static String getVersionString() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
