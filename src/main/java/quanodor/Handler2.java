package quanodor;

public interface Handler2 {
    void dispatch(int drawLevel, RenderTarget target, boolean clear);

    final class Defaults {
        // Fills in the omitted clear argument when bit 4 of the mask is set.
        public static void dispatchDefault(Handler2 handler, int drawLevel, RenderTarget target, boolean clear, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            if ((mask & 4) != 0) {
                clear = true;
            }
            handler.dispatch(drawLevel, target, clear);
        }
    }
}
