/*
 * Tells whether text reads right to left from the first character whose Java directionality is
 * strong or an explicit embedding or override. Null text, empty text and text with only weak or
 * neutral characters give false.
 */
package quanodor;

public final class BidiUtils {

    public static final BidiUtils instance = new BidiUtils();

    private BidiUtils() {
    }

    // Decided by the first character with a strong or explicit-embedding direction
    public final boolean isRightToLeft(String text) {
        if (text == null) {
            return false;
        }
        // Weak and neutral characters take the default branch and continue the loop. Left-to-right
        // embedding and override break out of the switch and reach the return false below, so they
        // end the scan just as a strong left-to-right letter does.
        for (int i = 0, length = text.length(); i < length; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return false;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    return true;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    break;
                default:
                    continue;
            }
            return false;
        }
        return false;
    }
}
