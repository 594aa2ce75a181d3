/*
 * Encodes frames drawn on a Canvas into a video file, using a MediaCodec encoder fed through an
 * input Surface and a MediaMuxer. The constructor builds the format, starts the encoder and opens
 * the muxer. record() then steps time from 0 to durationMs in 1000/frameRate ms steps and calls
 * renderFrame for each step. renderFrame drains encoded output and lets onFrame draw the frame.
 * finish() signals end of input, drains the remaining output and closes everything. The muxer
 * track is only added once the encoder reports its output format.
 */
package quanodor;

import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import com.ellevan.edit.ui.StoryPlayView;

import java.io.Closeable;
import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * 录制帧为MP4
 */
public final class FrameRecorder implements Closeable {
    public static final Companion Companion = new Companion(null);

    private StoryPlayView playView;

    /**
     * 视频编码器
     */
    private MediaCodec encoder;

    /**
     * 用于生成帧的Surface
     */
    private Surface inputSurface;

    /**
     * 用于写MP4文件
     */
    private MediaMuxer muxer;

    /**
     * 视频轨道ID
     */
    private int trackIndex;

    /**
     * 是否启动混合器
     */
    private boolean muxerStarted;

    /**
     * 用于存储有关帧的元数据
     */
    private final MediaCodec.BufferInfo bufferInfo;
    /**
     * This callback receives a time in milliseconds and the canvas locked from inputSurface.
     * Whatever it draws becomes the encoder's next input frame.
     */
    private final Function2<Integer, Canvas, Unit> onFrame;
    private final int frameRate;
    private final int durationMs;
    /**
     * This is the presentation time for the next written sample. It starts at 0 and grows by
     * 1000000 / frameRate for each sample, so at 30 fps samples sit 33333 µs apart regardless of
     * the time given to onFrame.
     */
    private long nextPtsUs;
    /**
     * This is overwritten with the presentation time of each sample written during the final
     * end-of-stream drain.
     */
    private long endPtsUs;


    /**
     * The four object arguments are checked for null, and a negative width, height or frame rate
     * is rejected. frameRate is stored before createFormat reads the field, and the encoder and
     * its input surface are started before the muxer opens.
     */
    @SuppressWarnings("unchecked")
    public FrameRecorder(Function2<? super Integer, ? super Canvas, Unit> onFrame, String mimeType, int bitRate,
                         int keyIframeInterval, int frameRate, int width,
                         int height, int durationMs, File outputFile, StoryPlayView playView) {
        super();
        Intrinsics.checkNotNullParameter(onFrame, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(mimeType, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(outputFile, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(playView, StringDecryptor.decrypt(""));
        this.onFrame = (Function2<Integer, Canvas, Unit>) onFrame;
        this.frameRate = frameRate;
        this.durationMs = durationMs;
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.playView = playView;
        if (width < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else if (height < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else if (this.frameRate < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else {
            MediaFormat format = FrameRecorder.this.createFormat(mimeType, width, height, bitRate, keyIframeInterval);
            createEncoder(mimeType, format);
            prepareMuxer(outputFile);

        }
    }

    // 默认参数构造方法，mask 的各位表示对应参数取默认值
    public FrameRecorder(Function2 onFrame, String mimeType, int bitRate, int keyIframeInterval, int frameRate,
                         int width, int height, int durationMs, File outputFile, StoryPlayView playView, int mask,
                         Object marker) {
        // Each set bit in mask replaces one argument with a default: 2 gives a mime type from
        // StringDecryptor, 4 gives bit rate 4000000, 8 gives key-frame interval 5, 16 gives 30
        // fps, 32 gives width 720 and 64 gives height 720. For example, mask 48 sets 30 fps and
        // width 720. marker is not read.
        this(onFrame, (mask & 2) != 0 ? StringDecryptor.decrypt("") : mimeType, (mask & 4) != 0 ? 4000000 : bitRate,
                (mask & 8) != 0 ? 5 : keyIframeInterval, (mask & 16) != 0 ? 30 : frameRate,
                (mask & 32) != 0 ? 720 : width, (mask & 64) != 0 ? 720 : height,
                durationMs, outputFile, playView);
    }

    public final void record() {
        // The step is whole milliseconds per frame. At 30 fps it is 1000 / 30 = 33, so with
        // durationMs 100 the frames are drawn at 0, 33, 66 and 99.
        int nowTime = 1000 / frameRate;
        IntProgression progression = RangesKt.step((IntProgression) (new IntRange(0, this.durationMs)), nowTime);
        int first = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();

        // When the progression is empty in its direction, for example when durationMs is negative,
        // no frame is drawn but the encoder is still finished and closed.
        if (step >= 0) {
            if (first > last) {
                this.finish();
                return;
            }
        } else if (first < last) {
            this.finish();
            return;
        }

        // The loop is inclusive of last and stops exactly on it, since the progression's last
        // value is always reachable from first in whole steps.
        while (true) {
            this.renderFrame(first);
            if (first == last) {
                break;
            }

            first += step;
        }
        this.finish();

    }

    /**
     * Pending output is drained before drawing so the encoder has room for the new frame. The
     * posted canvas is what feeds the encoder through the surface.
     */
    public final void renderFrame(int time) {
        this.drain(false);
        Surface surface = this.inputSurface;
        if (surface == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Passing null locks the whole surface, so onFrame must redraw the full frame each time.
        Canvas canvas = surface.lockCanvas(null);

        try {
            Function2<Integer, Canvas, Unit> frameCallback = this.onFrame;
            Integer frameTime = time;
            Intrinsics.checkNotNullExpressionValue(canvas, StringDecryptor.decrypt(""));
            frameCallback.invoke(frameTime, canvas);
        } finally {
            Surface postSurface = this.inputSurface;
            if (postSurface == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            postSurface.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * End of input is signalled and all output drained before close() stops the encoder and muxer.
     * Calling close() alone would skip the final samples.
     */
    public final void finish() {
        this.drain(true);
        this.close();
    }

    private final void prepareMuxer(File file) {
        try {
            // Output format 0 is MediaMuxer's MPEG-4 container. trackIndex stays -1 and
            // muxerStarted false until the encoder reports its format.
            muxer = new MediaMuxer(file.toString(), 0);
            trackIndex = -1;
            muxerStarted = false;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private final void createEncoder(String miming, MediaFormat mediaFormat) {
        try {
            MediaCodec mediaCodec = MediaCodec.createEncoderByType(miming);
            Intrinsics.checkNotNullExpressionValue(mediaCodec, StringDecryptor.decrypt(""));
            this.encoder = mediaCodec;
            if (encoder == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            // Flag 1 configures the codec as an encoder. The input surface is created between
            // configure and start, as MediaCodec requires for surface input.
            encoder.configure(mediaFormat, null, null, 1);
            MediaCodec codec = this.encoder;
            if (codec == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }

            Surface surface = codec.createInputSurface();

            Intrinsics.checkNotNullExpressionValue(surface, StringDecryptor.decrypt(""));
            this.inputSurface = surface;
            if (encoder == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            encoder.start();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private final MediaFormat createFormat(String mimeType, int width, int height, int bitRate, int iFrameInterval) {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // Four integer entries are set here: the surface color format, bitRate, the frameRate
        // field and iFrameInterval. Their keys come from StringDecryptor.
        format.setInteger(StringDecryptor.decrypt(""), MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(StringDecryptor.decrypt(""), bitRate);
        format.setInteger(StringDecryptor.decrypt(""), frameRate);
        format.setInteger(StringDecryptor.decrypt(""), iFrameInterval);
        Intrinsics.checkNotNullExpressionValue(format, StringDecryptor.decrypt(""));
        return format;
    }

    /**
     * With endOfStream, the encoder is told no more frames will come. drainEncoder then keeps
     * polling until the end-of-stream buffer is written.
     */
    private final void drain(boolean endOfStream) {
        if (endOfStream) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            MediaCodec codec = this.encoder;
            if (codec == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            codec.signalEndOfInputStream();
        }
        drainEncoder(endOfStream);
    }

    private final void drainEncoder(boolean endOfStream) {
        while (true) {
            MediaCodec codec = this.encoder;
            if (codec == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }

            // The timeout is 10000 µs, so each poll waits at most 10 ms for encoded output.
            int index = codec.dequeueOutputBuffer(this.bufferInfo, 10000);
            // -1 means no output is ready yet. During normal frames this ends the drain, but at
            // end of stream the loop keeps waiting.
            if (index == -1) {
                if (!endOfStream) {
                    return;
                }
            } else if (index == -2) {
                this.startMuxer();
            } else if (index < 0) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                        + index);
            } else {
                codec = this.encoder;
                if (codec == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }

                ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                if (outputBuffer == null) {
                    Intrinsics.throwNpe();
                }

                // writeBuffer returns true once a buffer carries the end-of-stream flag, which
                // ends the drain.
                if (this.writeBuffer(outputBuffer, index, endOfStream)) {
                    return;
                }
            }
        }
    }

    /**
     * A second format change throws, because a started muxer cannot take another track. Samples
     * written before this point would throw in writeBuffer.
     */
    private final void startMuxer() {
        if (this.muxerStarted) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        } else {
            MediaCodec codec = this.encoder;
            if (codec == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }

            MediaFormat outputFormat = codec.getOutputFormat();
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + outputFormat);
            MediaMuxer mediaMuxer = this.muxer;
            if (mediaMuxer == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }

            this.trackIndex = mediaMuxer.addTrack(outputFormat);
            mediaMuxer = this.muxer;
            if (mediaMuxer == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }

            mediaMuxer.start();
            this.muxerStarted = true;
        }
    }

    private final boolean writeBuffer(ByteBuffer buffer, int index, boolean endOfStream) {
        boolean reachedEnd = false;
        // 编码配置数据不写入文件
        if ((this.bufferInfo.flags & 2) != 0) {
            this.bufferInfo.size = 0;
        }

        // Position and limit restrict the muxer to the bytes between offset and offset + size.
        if (this.bufferInfo.size != 0) {
            if (!this.muxerStarted) {
                throw new RuntimeException(StringDecryptor.decrypt(""));
            }

            ((Buffer) buffer).position(this.bufferInfo.offset);
            ((Buffer) buffer).limit(this.bufferInfo.offset + this.bufferInfo.size);
            MediaCodec.BufferInfo info = this.bufferInfo;
            // The encoder's own timestamp is replaced with the evenly spaced nextPtsUs.
            info.presentationTimeUs = this.nextPtsUs;
            if (endOfStream) {
                this.endPtsUs = info.presentationTimeUs;
            }

            this.nextPtsUs += 1000000 / this.frameRate;
            MediaMuxer mediaMuxer = this.muxer;
            if (mediaMuxer == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }

            mediaMuxer.writeSampleData(this.trackIndex, buffer, this.bufferInfo);
        }

        MediaCodec codec = this.encoder;
        if (codec == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }

        // Every dequeued buffer is returned to the codec, whether or not it was written.
        codec.releaseOutputBuffer(index, false);
        // 流结束标记
        if ((this.bufferInfo.flags & 4) != 0) {
            // An end-of-stream flag outside the final drain is only logged as a warning. The drain
            // still stops there.
            if (!endOfStream) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            reachedEnd = true;
        }

        return reachedEnd;
    }

    @Override
    public void close() {
        MediaCodec codec = this.encoder;
        if (codec == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }

        codec.stop();
        codec = this.encoder;
        if (codec == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }

        codec.release();
        Surface surface = this.inputSurface;
        if (surface == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }

        surface.release();
        MediaMuxer mediaMuxer = this.muxer;
        if (mediaMuxer == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }

        mediaMuxer.stop();
        mediaMuxer = this.muxer;
        if (mediaMuxer == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }

        mediaMuxer.release();
    }

    // 不声明受检异常直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This rethrows a checked exception, such as one from MediaMuxer or createEncoderByType,
        // without declaring it. The RuntimeException return type lets callers write throw
        // sneakyThrow(e), but the method itself never returns.
        throw (T) thrown;
    }


    /**
     * This is an empty holder for the static Companion field. Its public constructor ignores
     * marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }
}
