/*
 * Expiry data is read straight from the builder each instance was built with: the builder's muted
 * flag answers isExpired and its delayMillis answers getExpireTime.
 */
package defPackage;

import quanodor.ExpirableItem;

public class VideoOptions2 implements ExpirableItem
{
    private VideoOptionsBuilder builder;

    VideoOptions2(VideoOptionsBuilder bld)
    {
        this.builder = bld;
    }

    public static final class VideoOptionsBuilder
    {
        private Boolean muted;
        private long delayMillis;

        public VideoOptions2 build()
        {
            return new VideoOptions2(this);
        }
    }

    @Override
    public Boolean isExpired()
    {
        // A boxed Boolean, so the result can be null; callers that unbox it must check.
        return builder.muted;
    }

    @Override
    public long getExpireTime()
    {
        return builder.delayMillis;
    }
}
