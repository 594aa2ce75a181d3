/*
 * Pushes an artifact's liked state and its like and comment counts to a view, with a helper that
 * fills in defaulted arguments.
 */
package quanodor;

public interface ArtifactStateView extends LifecyclePresenter {
    void updateState(String source, int type, Boolean liked, long likeCount, long commentCount);

    final class DefaultArgs {
        // Bits 4, 8 and 16 of mask replace liked, likeCount and commentCount with their defaults.
        public static void callWithDefaults(ArtifactStateView view, String source, int type, Boolean liked, long likeCount, long commentCount, int mask, Object marker) {
            // A non-null marker is rejected with UnsupportedOperationException.
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            // Example: mask 12 (bits 4 and 8) passes null for liked and -1 for likeCount and keeps
            // commentCount; other bits have no effect.
            view.updateState(source, type, (mask & 4) != 0 ? null : liked, (mask & 8) != 0 ? -1L : likeCount, (mask & 0x10) != 0 ? -1L : commentCount);
        }
    }
}
