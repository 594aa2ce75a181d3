package quanodor;

/** Names a stored configuration: its name, the name it has in this process, and its format version. */
public abstract class ConfigSpec {
    public abstract String getName();

    /** the name within the running process (several processes keep their own copy) */
    public abstract String getScopedName();

    public abstract int getVersion();
}
