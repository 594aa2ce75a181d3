/*
 * Holds a primary render target and two alternating buffers of one size, each created on first
 * request. currentIndex picks which alternate is current: 0 selects buffer1 and 1 selects buffer0.
 * swap flips the index and returns the new current target. resize discards every target when the
 * size changes, so the next getter rebuilds it at the new size.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 管理 primary + 两个交替使用的 ping-pong RenderTarget。
 *
 * @property width 宽度
 * @property height 高度
 */
public final class PingPongBuffers {
    private RenderTarget primary;
    private RenderTarget secondary;
    private RenderTarget buffer0;
    private RenderTarget buffer1;
    /**
     * Starts at 0, so the first getCurrent returns buffer1.
     */
    private int currentIndex;
    private int width;
    private int height;

    public PingPongBuffers(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }

    public final RenderTarget getPrimary() {
        if (this.primary == null) {
            this.primary = new RenderTarget(this.width,
                    this.height);
        }

        RenderTarget target = this.primary;
        if (target == null) {
            Intrinsics.throwNpe();
        }

        return target;
    }

    private RenderTarget getBuffer0() {
        if (this.buffer0 == null) {
            this.buffer0 = new RenderTarget(this.width,
                    this.height);
            RenderTarget created = this.buffer0;
            if (created != null) {
                // buffer0 gets slot 0 and buffer1 gets slot 1, set only when the target is first
                // made.
                created.setSlot(0);
            }
        }

        RenderTarget target = this.buffer0;
        if (target == null) {
            Intrinsics.throwNpe();
        }

        return target;
    }

    private RenderTarget getBuffer1() {
        if (this.buffer1 == null) {
            this.buffer1 = new RenderTarget(this.width,
                    this.height);
            RenderTarget created = this.buffer1;
            if (created != null) {
                created.setSlot(1);
            }
        }

        RenderTarget target = this.buffer1;
        if (target == null) {
            Intrinsics.throwNpe();
        }

        return target;
    }

    public final RenderTarget getCurrent() {
        return this.currentIndex == 0 ? this.getBuffer1() : this.getBuffer0();
    }

    /**
     * Returns what getCurrent will return next. Starting from 0, swap returns buffer0 and sets
     * index 1; the next swap returns buffer1 and sets index 0.
     */
    public final RenderTarget swap() {
        if (this.currentIndex == 0) {
            this.currentIndex = 1;
            return this.getBuffer0();
        } else {
            this.currentIndex = 0;
            return this.getBuffer1();
        }
    }

    public final void reset() {
        // After reset getCurrent returns buffer1 again; the targets are kept.
        this.currentIndex = 0;
    }

    public final void resize(int width, int height) {
        // A call with the same size keeps the existing targets and their contents.
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            releaseAll();
        }
    }

    public final void releaseAll() {
        RenderTarget target = this.primary;
        if (target != null) {
            target.release();
        }

        // Nulling each field makes its getter allocate a fresh target; currentIndex is left
        // unchanged.
        this.primary = (RenderTarget) null;
        target = this.secondary;
        if (target != null) {
            target.release();
        }

        this.secondary = (RenderTarget) null;
        target = this.buffer0;
        if (target != null) {
            target.release();
        }

        this.buffer0 = (RenderTarget) null;
        target = this.buffer1;
        if (target != null) {
            target.release();
        }

        this.buffer1 = (RenderTarget) null;
    }
}
