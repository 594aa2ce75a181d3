/*
 * Callback for acting on a story, together with a helper that fills in default arguments before
 * calling it.
 */
package quanodor;

import android.content.Context;

import com.ellevan.bean.Story;

public interface StoryActionListener {

    void onStoryAction(Context context, String source, Story story, long jsonId, boolean flag);

    final class DefaultImpls {
        /**
         * Passes its arguments on unchanged to the onStoryAction helper below.
         */
        public static void onStoryAction$default(StoryActionListener listener, Context context, String source, Story story, long jsonId, boolean flag, int mask, Object handler) {
            onStoryAction(listener, context, source, story, jsonId, flag, mask, handler);
        }

        /**
         * Picks defaults by bits in mask: bit 8 resets jsonId to 0 and bit 16 resets flag to
         * false, so mask 24 replaces both. A non-null handler throws UnsupportedOperationException
         * and the listener is not called.
         */
        public static void onStoryAction(StoryActionListener listener, Context context, String source, Story story, long jsonId, boolean flag, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            } else {
                if ((mask & 8) != 0) {
                    jsonId = 0L;
                }

                if ((mask & 16) != 0) {
                    flag = false;
                }

                listener.onStoryAction(context, source, story, jsonId, flag);
            }
        }
    }
}
