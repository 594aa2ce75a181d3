package defPackage;

/** The two keys the remote configuration (CacheUtils) is read with. */
public abstract class AppKeyProvider {
    public abstract String getPrimary();

    public abstract String getSecondary();
}
