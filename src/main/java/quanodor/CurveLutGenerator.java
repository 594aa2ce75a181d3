/*
 * Turns four tone curves (red, green, blue and a master applied to all three) into a 256x1 colour
 * lookup bitmap and hands it to the BitmapFilter2 that serves as this scene's source.
 * SplineUtils.computeCurveDeltas converts each curve into a per-level list of offsets, kept in the
 * *Values fields, and buildLutBitmap adds the channel and master offsets to each input level. The
 * constructor and every setter recompute the affected offsets and then push a freshly built bitmap
 * to the processor.
 */
package quanodor;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CurveLutGenerator extends Scene {
    /**
     * Offsets per input level 0..255, read by index in buildLutBitmap; fewer than 256 entries in
     * any of the four lists makes that build return null.
     */
    private ArrayList<Float> redValues;
    private ArrayList<Float> greenValues;
    private ArrayList<Float> blueValues;
    private ArrayList<Float> masterValues;
    private Vec2[] masterCurve;
    private Vec2[] redCurve;
    private Vec2[] greenCurve;
    private Vec2[] blueCurve;

    public CurveLutGenerator(Vec2[] redCurve, Vec2[] greenCurve, Vec2[] blueCurve) {
        // The BitmapFilter2 created here is the source that getProcessor later casts back and
        // feeds with the lookup bitmap.
        super((ShaderUniforms) new BitmapFilter2(), null, 2, null);
        // Default curves run through (0,0), (128,128) and (255,255); the red, green and blue ones
        // are overwritten just below, so only the master default survives construction.
        this.masterCurve = new Vec2[]{new Vec2(0.0F, 0.0F), new Vec2(128.0F, 128.0F), new Vec2(255.0F, 255.0F)};
        this.redCurve = new Vec2[]{new Vec2(0.0F, 0.0F), new Vec2(128.0F, 128.0F), new Vec2(255.0F, 255.0F)};
        this.greenCurve = new Vec2[]{new Vec2(0.0F, 0.0F), new Vec2(128.0F, 128.0F), new Vec2(255.0F, 255.0F)};
        this.blueCurve = new Vec2[]{new Vec2(0.0F, 0.0F), new Vec2(128.0F, 128.0F), new Vec2(255.0F, 255.0F)};
        this.redCurve = redCurve;
        this.greenCurve = greenCurve;
        this.blueCurve = blueCurve;
        ArrayList<Float> computeCurveDeltas = SplineUtils.computeCurveDeltas(redCurve);
        // Unlike the setters, which skip a null result, construction fails outright when deltas
        // cannot be computed.
        if (computeCurveDeltas == null) {
            Intrinsics.throwNpe();
        }
        this.redValues = computeCurveDeltas;
        ArrayList<Float> computeCurveDeltas2 = SplineUtils.computeCurveDeltas(greenCurve);
        if (computeCurveDeltas2 == null) {
            Intrinsics.throwNpe();
        }
        this.greenValues = computeCurveDeltas2;
        ArrayList<Float> computeCurveDeltas3 = SplineUtils.computeCurveDeltas(blueCurve);
        if (computeCurveDeltas3 == null) {
            Intrinsics.throwNpe();
        }
        this.blueValues = computeCurveDeltas3;
        // With no master argument, this uses the default three-point master curve set above.
        ArrayList<Float> computeCurveDeltas4 = SplineUtils.computeCurveDeltas(masterCurve);
        if (computeCurveDeltas4 == null) {
            Intrinsics.throwNpe();
        }
        this.masterValues = computeCurveDeltas4;
        getProcessor().setBitmap(buildLutBitmap());
    }

    public final BitmapFilter2 getProcessor() {
        ShaderUniforms source = getSource();
        if (source == null) {
            // A missing source is reported as a TypeCastException before the cast is attempted.
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        return (BitmapFilter2) source;
    }


    public final void setMasterCurve(Vec2[] value) {
        Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
        this.masterCurve = value;
        // If the deltas come back null, the new curve is still stored but the offsets and bitmap
        // keep their previous state.
        ArrayList<Float> computeCurveDeltas = SplineUtils.computeCurveDeltas(this.masterCurve);
        if (computeCurveDeltas != null) {
            this.masterValues = computeCurveDeltas;

            // Each setter call triggers a full rebuild of the 256-entry table.
            getProcessor().setBitmap(buildLutBitmap());
        }
    }

    public final void setRedCurve(Vec2[] value) {
        Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
        this.redCurve = value;
        ArrayList<Float> computeCurveDeltas = SplineUtils.computeCurveDeltas(this.redCurve);
        if (computeCurveDeltas != null) {
            this.redValues = computeCurveDeltas;

            getProcessor().setBitmap(buildLutBitmap());
        }
    }

    public final void setGreenCurve(Vec2[] value) {
        Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
        this.greenCurve = value;
        ArrayList<Float> computeCurveDeltas = SplineUtils.computeCurveDeltas(this.greenCurve);
        if (computeCurveDeltas != null) {
            this.greenValues = computeCurveDeltas;

            getProcessor().setBitmap(buildLutBitmap());
        }
    }

    public final void setBlueCurve(Vec2[] value) {
        Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
        this.blueCurve = value;
        ArrayList<Float> computeCurveDeltas = SplineUtils.computeCurveDeltas(this.blueCurve);
        if (computeCurveDeltas != null) {
            this.blueValues = computeCurveDeltas;

            getProcessor().setBitmap(buildLutBitmap());
        }
    }

    // Builds a 256x1 ARGB lookup texture: each channel is the input level plus its curve delta and the master delta, clamped to 0..255.
    public final Bitmap buildLutBitmap() {
        // Checking sizes first keeps get(i) below within range; callers pass the null result
        // straight to setBitmap.
        if (this.redValues.size() < 256 || this.greenValues.size() < 256 || this.blueValues.size() < 256 || this.masterValues.size() < 256) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i <= 255; i++) {
            float level = i;
            // Example: level 100, red offset 20 and master offset -5 give 115, shifted into bits
            // 16-23; level 250 with offset 10 and master 0 gives 260, clamped to 255.
            int red = (int) Math.min(Math.max(this.redValues.get(i).floatValue() + level + this.masterValues.get(i).floatValue(), 0.0F), 255.0F) << 16;
            int green = (int) Math.min(Math.max(this.greenValues.get(i).floatValue() + level + this.masterValues.get(i).floatValue(), 0.0F), 255.0F) << 8;
            int blue = (int) Math.min(Math.max(level + this.blueValues.get(i).floatValue() + this.masterValues.get(i).floatValue(), 0.0F), 255.0F);
            // Alpha is always 0xFF, so every texel of the lookup bitmap is fully opaque.
            list.add(Integer.valueOf(0xFF000000 | red | green | blue));
        }
        return Bitmap.createBitmap(CollectionsKt.toIntArray((Collection) list), 256, 1, Bitmap.Config.ARGB_8888);
    }
}
