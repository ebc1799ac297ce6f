/*
 * Holds fixed integer ids for the title, message, positive-button and negative-button strings.
 */
package app.resources;

public final class ResourceIds {
  public static final int titleStringId = 2132017158;

  public static final int messageStringId = 2132017569;

  public static final int positiveButtonStringId = 2132017581;

  public static final int negativeButtonStringId = 2132017582;
}
