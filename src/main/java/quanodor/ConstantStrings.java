package quanodor;

/** Values the package installer needs. */
public final class ConstantStrings {
    private ConstantStrings() {
    }

    /** MIME type of an app package. */
    public static String firstValue() {
        return "application/vnd.android.package-archive";
    }

    /** Scheme prefix of a file uri. */
    public static String secondValue() {
        return "file://";
    }
}
