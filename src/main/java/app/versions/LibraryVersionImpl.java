/*
 * An immutable name-and-version pair with null checks in the constructor. equals and hashCode are
 * both based on the two fields.
 */
package app.versions;

final class LibraryVersionImpl extends LibraryVersion {
  private final String libraryName;
    private final String version;

    /**
     * The name is checked first. If both arguments are null, the exception reports "Null
     * libraryName".
     */
    LibraryVersionImpl(String str, String str2) {
        if (str != null) {
            this.libraryName = str;
            if (str2 != null) {
                this.version = str2;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        // Equality holds against any LibraryVersion with the same name and version, not only
        // against instances of this class.
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (!this.libraryName.equals(libraryVersion.getLibraryName()) || !this.version.equals(libraryVersion.getVersion())) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash, which keeps it consistent with equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        String str = this.libraryName;
        String str2 = this.version;
        return "LibraryVersion{libraryName=" + str + ", version=" + str2 + "}";
    }
}
