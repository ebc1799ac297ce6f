/*
 * Produces the VersionService user-agent string as space-separated "name/version" pairs. The pairs
 * for the injected LibraryVersion set are built once in the constructor. getUserAgent then appends
 * any versions registered with SdkInfoProvider at the time of the call. component() wires
 * createComponent in as the factory lambda of the returned y7.d_2.
 */
package app.versions;

import java.util.Iterator;
import java.util.Set;

import y7.q_2;

public class LibraryVersionComponent implements VersionService {
    private final String userAgent;
    private final SdkInfoProvider sdkInfoProvider;

    LibraryVersionComponent(Set<LibraryVersion> set, SdkInfoProvider sdkInfoProvider2) {
        this.userAgent = libraryList(set);
        this.sdkInfoProvider = sdkInfoProvider2;
    }

    public static y7.d_2<VersionService> component() {
        return y7.d_2.c(VersionService.class).b(q_2.l(LibraryVersion.class)).f(container -> createComponent(container)).d();
    }

    private static VersionService createComponent(y7.e_2 container) {
        return new LibraryVersionComponent(container.d(LibraryVersion.class), SdkInfoProvider.getInstance());
    }

    /**
     * Follows the set's iteration order. {a/1, b/2} gives "a/1 b/2", and an empty set gives an
     * empty string.
     */
    private static String libraryList(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = it.next();
            sb.append(libraryVersion.getLibraryName()).append('/').append(libraryVersion.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // Registered versions are read on every call, so versions added after construction still
        // appear in the result.
        if (this.sdkInfoProvider.getRegisteredVersions().isEmpty()) {
            return this.userAgent;
        }
        String str = this.userAgent;
        String libraryList = libraryList(this.sdkInfoProvider.getRegisteredVersions());
        return str + " " + libraryList;
    }
}
