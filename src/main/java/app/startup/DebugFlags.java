/*
 * Holds one constant flag, boxed as a Boolean and fixed to false.
 */
package app.startup;

public final class DebugFlags {
    public static final Boolean enabled = Boolean.FALSE;
}
