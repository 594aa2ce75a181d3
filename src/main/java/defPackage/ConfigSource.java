package defPackage;

/** Source of the product key that the cloud attribute requests carry. */
public interface ConfigSource {
    String getValue();
}
