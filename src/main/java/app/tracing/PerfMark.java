/*
 * Static entry point that forwards each tracing call to one Tracer chosen when the class loads: an
 * optional implementation found by name, or else a base Tracer that does nothing.
 */
package app.tracing;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class PerfMark {
    private static Tracer impl;

    static {
        Level level = null;
        // This local impl shadows the static field; the field is set only once, below, after every
        // fallback has been tried.
        Tracer impl = null;
        Throwable err = null;
        Class<?> implClz = null;
        try {
            implClz =
                    Class.forName("io.perfmark.impl.SecretPerfMarkImpl$PerfMarkImpl")
                            .asSubclass(Tracer.class);
        } catch (ClassNotFoundException t) {
            // A missing class means no implementation is on the classpath, so it is logged at
            // FINE; any other loading error is logged at WARNING.
            level = Level.FINE;
            err = t;
        } catch (Throwable t) {
            level = Level.WARNING;
            err = t;
        }
        if (implClz != null) {
            try {
                // The implementation's constructor must take a Tag and is given Tracer.rootTag,
                // because the Tracer constructor rejects any other tag.
                impl = implClz.asSubclass(Tracer.class).getConstructor(Tag.class).newInstance(Tracer.rootTag);
            } catch (Throwable t) {
                level = Level.WARNING;
                err = t;
            }
        }
        if (impl == null) {
            impl = new Tracer(Tracer.rootTag);
        }
        PerfMark.impl = impl;


        if (err != null) {
            Logger.getLogger(PerfMark.class.getName()).log(level, "Error during PerfMark.<clinit>", err);
        }
    }

    private PerfMark() {
    }

    public static Tag createTag(String tagName) {
        // Untimed tags use Long.MIN_VALUE as their id, the same id the root tag carries.
        return impl.createTag(tagName, Long.MIN_VALUE);
    }

    public static Tag createTimedTag(String tagName, long tagId) {
        return impl.createTag(tagName, tagId);
    }

    public static void startSpan(String spanName, Tag tag) {
        impl.startSpan(spanName, tag);
    }

    public static void attachLink(TraceLink traceLink) {
        impl.attachLink(traceLink);
    }

    public static TraceLink currentLink() {
        return impl.currentLink();
    }

    public static void startEvent(String eventName) {
        impl.startEvent(eventName);
    }

    public static void endSpan(String spanName, Tag tag) {
        impl.endSpan(spanName, tag);
    }

    public static void endEvent(String eventName) {
        impl.endEvent(eventName);
    }

    public static void attachTag(String key, Tag tag) {
        impl.attachTag(key, tag);
    }
}
