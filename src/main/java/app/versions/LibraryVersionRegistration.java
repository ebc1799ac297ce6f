/*
 * Returns y7.d_2 values that supply a LibraryVersion, either with a fixed name and version or with
 * a version read later from a Context.
 */
package app.versions;

import android.content.Context;

import y7.q_2;

public class LibraryVersionRegistration {

    public interface VersionExtractor<T> {
        String extract(T context);
    }

  public static y7.d_2<?> constant( String str, String str2) {
        return y7.d_2.i(LibraryVersion.create(str, str2), LibraryVersion.class);
    }

    public static y7.d_2<?> fromContext(String str, VersionExtractor<Context> versionExtractor) {
        q_2 q = q_2.j(Context.class);
        return y7.d_2.j(LibraryVersion.class).b(q).f(container -> createVersion(str, versionExtractor, container)).d();
    }

    private static LibraryVersion createVersion(String str,VersionExtractor versionExtractor, y7.e_2 container) {
        // The extractor only runs when the factory lambda runs, and it receives the value of
        // container.a(Context.class) cast to Context.
        return LibraryVersion.create(str, versionExtractor.extract((Context) container.a(Context.class)));
    }
}
