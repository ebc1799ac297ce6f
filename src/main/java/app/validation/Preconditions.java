/*
 * Argument checks that throw IllegalArgumentException with the given expression in the message,
 * for state checks as well as null checks.
 */
package app.validation;

public final class Preconditions {

    /**
     * Returns the reference unchanged when state is true, so a check can wrap a value inline.
     */
    public static <T> T checkStateAndReturn( String expression, T reference, boolean state ) {
        if ( !state ) {
            throw new IllegalArgumentException( "state should be: " + expression );
        }

        return reference;
    }

    public static void checkState( String expression, boolean state ) {
        if ( !state ) {
            throw new IllegalArgumentException( "state should be: " + expression );
        }
    }

    public static <T> T checkNotNull( String expression, T reference ) {
        if ( reference == null ) {
            throw new IllegalArgumentException( expression + " can not be null" );
        }

        return reference;
    }
}
