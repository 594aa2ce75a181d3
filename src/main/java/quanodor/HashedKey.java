/*
 * Base class that stores a key and the asset text AssetReader returns for it, read once at
 * construction.
 */
package quanodor;

public class HashedKey {

    protected String key;
    protected String hashedKey;

    public HashedKey(String key) {
        this.key = key;
        this.hashedKey = AssetReader.readAssetText(key);
    }
}
