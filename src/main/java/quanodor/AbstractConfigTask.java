/*
 * Base for response handlers whose parsed result is a Boolean. It keeps the task result passed in
 * at construction in settings for subclasses, and it discards the response header by skipping it.
 */
package quanodor;

import android.content.Context;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractConfigTask extends ParsedResponseHandler<Boolean> {
    public static final Companion Companion = new Companion((byte) 0);
    protected final BaseCacheTask.TaskResult settings;

    public AbstractConfigTask(Context context, BaseCacheTask.TaskResult taskResult) {
        super(context);
        this.settings = taskResult;
    }

    @Override
    protected void readHeader(BufferSource bufferSource) throws IOException {
        // A null source fails at once with a NullPointerException before skip is reached.
        if (bufferSource == null) {
            Intrinsics.throwNpe();
        }
        bufferSource.skip();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

    }
}
