/*
 * A tracing tag whose constructor keeps neither its name nor its id.
 */
package app.tracing;

public final class Tag {

    Tag(String tagName, long tagId) {
    }
}
