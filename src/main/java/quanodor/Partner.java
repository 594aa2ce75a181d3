/*
 * An immutable name and version pair identifying the integrating partner. create rejects an empty
 * name or version, and both AdSessionContext factories require a partner.
 */
package quanodor;

public class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner create(String name, String version) {
        Preconditions2.checkNotEmpty(name, StringDecryptor.decrypt(""));
        Preconditions2.checkNotEmpty(version, StringDecryptor.decrypt(""));
        
        return new Partner(name, version);
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }
}
