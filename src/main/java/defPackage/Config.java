package defPackage;

public interface Config {
    String getName();

    int getVersion();

    String getDomain();

    String getRegion();

    /**
     * Reads an Integer
     *
     * @return value
     */
    int getInt(String key, int defaultValue);

    /**
     * Reads a Long
     *
     * @return value
     */
    long getLong(String key, long defaultValue);

    /**
     * Reads a String
     *
     * @return value
     */
    String getString(String key, String defaultValue);
}
