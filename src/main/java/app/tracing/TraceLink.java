/*
 * A trace link token whose constructor discards the given id.
 */
package app.tracing;

public final class TraceLink {

    TraceLink(long id) {
    }

}
