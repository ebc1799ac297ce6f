/*
 * Base tracer whose methods do nothing and hand back the shared root tag and root link.
 */
package app.tracing;

public class Tracer {

    static final Tag rootTag = new Tag("", Long.MIN_VALUE);
    static final TraceLink rootLink = new TraceLink(Long.MIN_VALUE);

    protected Tracer(Tag rootTag) {
        // An identity check: only code in this package can reach rootTag, so only that code can
        // build a Tracer or a subclass.
        if (rootTag != Tracer.rootTag) {
            throw new AssertionError("nope");
        }
    }

    protected Tag createTag(String tagName, long tagId) {
        return rootTag;
    }

    protected TraceLink currentLink() {
        return rootLink;
    }

    protected void startSpan(String spanName, Tag tag) { }

    protected void attachLink(TraceLink link) { }

    protected void startEvent(String eventName) { }

    protected void endSpan(String spanName, Tag tag) { }

    protected void endEvent(String eventName) { }

    protected void attachTag(String key, Tag tag) { }
    
}
