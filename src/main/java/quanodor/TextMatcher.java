package quanodor;

/** Whether a name matches a pattern in which "*" stands for any run of characters. */
public final class TextMatcher {
    public static boolean matches(String pattern, String text) {
        if (pattern == null || text == null) {
            return false;
        }
        String[] parts = pattern.split("\\*", -1);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            regex.append(java.util.regex.Pattern.quote(parts[i]));
        }
        return text.matches(regex.toString());
    }
}
