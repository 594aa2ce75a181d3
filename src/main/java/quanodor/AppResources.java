package quanodor;

/** AppResources5.getString under another name. */
public final class AppResources {
    public static String getString(int id) {
        return AppResources5.getString(id);
    }
}
