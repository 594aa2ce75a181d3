/*
 * Three switches, each parsed from the literal "true", so all three are true. Because parseBoolean
 * is a method call, they are not compile-time constants, and other classes read them at runtime.
 */
package quanodor;

public final class FeatureFlags3 {

    public static final boolean ANALYTICS_ENABLED = Boolean.parseBoolean("true");
    public static final boolean BILLING_ENABLED = Boolean.parseBoolean("true");
    public static final boolean ADS_ENABLED = Boolean.parseBoolean("true");
}
