/*
 * Java wrapper around a RenderScript script loaded from RsAdjustScriptBase's bitcode. Each setter
 * writes one script global by its slot number and then caches the value in a Java field, under the
 * object's lock; getters read only those cached fields. Two kernels run over pairs of equal-shaped
 * RGBA8 allocations: slot 1 through runAdjust and slot 2 through runMaskedAdjust. Globals must be
 * set before launching, because a launch uses whatever values the script holds at that moment.
 */
package quanodor;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;
import android.renderscript.Type;

public class RsAdjustScript extends ScriptC {
    private static final String description;
    private Allocation inputAllocation;
    private Allocation maskAllocation;
    private Element allocationElement;
    private int width;
    private Element intElement;
    private int height;
    private int paddingX;
    private int paddingY;
    private int blurRadius;
    private int rotation;
    private int flipMode;
    private int cropX;
    private int cropY;
    private int sampleRate;
    /**
     * The reserved int and float fields have no setter in this class, so they only ever hold their
     * constructor values.
     */
    private int reservedInt1;
    private int reservedInt2;
    private int reservedInt3;
    private int reservedInt4;
    private float brightness;
    private Element floatElement;
    private float contrast;
    private float saturation;
    private float warmth;
    private float tint;
    private float redScale;
    private float greenScale;
    private float blueScale;
    private float shadows;
    private float highlights;
    private float reservedFloat1;
    private float reservedFloat2;
    private float reservedFloat3;
    private float reservedFloat4;
    private float reservedFloat5;
    /**
     * mode, levels, curveA to curveC, grainAmount and vignetteFalloff have getters but no setters
     * here. Their getters therefore always return the constructor values; for example, getLevels
     * returns 1.
     */
    private int mode;
    private int levels;
    private int curveA;
    private int curveB;
    private int curveC;
    private int grainSize;
    private float grainAmount;
    private float vignette;
    private float vignetteFalloff;
    private float sharpen;
    private float noise;
    private int lutIndex;
    /**
     * The RGBA8 element (four unsigned bytes) that both kernels check their allocations against.
     */
    private Element u8Element;

    /**
     * The script's resource name comes from StringDecryptor, and its bitcode and size from
     * RsAdjustScriptBase. The assignments below only set the Java caches; no setVar is issued, so
     * nothing here changes the script's own globals.
     */
    public RsAdjustScript(RenderScript renderscript) {
        super(renderscript, StringDecryptor.decrypt(""), RsAdjustScriptBase.getBitcode(), RsAdjustScriptBase.getBitcodeSize());
        allocationElement = Element.ALLOCATION(renderscript);
        width = 0;
        intElement = Element.I32(renderscript);
        height = 0;
        paddingX = 0;
        paddingY = 0;
        blurRadius = 0;
        rotation = 0;
        flipMode = 0;
        cropX = 0;
        cropY = 0;
        sampleRate = 0;
        reservedInt1 = 0;
        reservedInt2 = 0;
        reservedInt3 = 0;
        reservedInt4 = 0;
        brightness = 1.0f;
        floatElement = Element.F32(renderscript);
        contrast = 0.0f;
        saturation = 1.0f;
        warmth = 0.0f;
        tint = 1.0f;
        redScale = 0.0f;
        greenScale = 1.0f;
        blueScale = 0.0f;
        shadows = 1.0f;
        highlights = 0.0f;
        reservedFloat1 = 1.0f;
        reservedFloat2 = 0.0f;
        reservedFloat3 = 1.0f;
        reservedFloat4 = 0.0f;
        reservedFloat5 = 0.0077816225f;
        mode = 0;
        levels = 1;
        curveA = 2;
        curveB = 3;
        curveC = 4;
        grainSize = 2;
        grainAmount = 1.2f;
        vignette = 1.0f;
        vignetteFalloff = 0.007843138f;
        sharpen = 11.2f;
        noise = 1.0f;
        lutIndex = 3;
        u8Element = Element.U8_4(renderscript);
    }

    /**
     * Binds the allocation to global slot 0; the mask uses slot 2. Slot numbers are positions in
     * the script's exported variable list, so a wrong number writes a different global. Slots 1, 3
     * to 6, 17 to 20, 31 to 40, 42 and 44 are never written from this class.
     */
    public synchronized void setInputAllocation(Allocation allocation) {
        setVar(0, allocation);
        inputAllocation = allocation;
    }

    public synchronized void setMaskAllocation(Allocation allocation) {
        setVar(2, allocation);
        maskAllocation = allocation;
    }

    /**
     * setVar runs before the field is updated, so if the script call throws, the cached width
     * keeps its old value. Because every setter is synchronized on this object, no two setters
     * interleave their write and cache steps.
     */
    public synchronized void setWidth(int i) {
        setVar(7, i);
        width = i;
    }

    public synchronized void setHeight(int i) {
        setVar(8, i);
        height = i;
    }

    public synchronized void setPaddingX(int i) {
        setVar(9, i);
        paddingX = i;
    }

    public synchronized void setPaddingY(int i) {
        setVar(10, i);
        paddingY = i;
    }

    public synchronized void setBlurRadius(int i) {
        setVar(11, i);
        blurRadius = i;
    }

    public synchronized void setRotation(int i) {
        setVar(12, i);
        rotation = i;
    }

    public synchronized void setFlipMode(int i) {
        setVar(13, i);
        flipMode = i;
    }

    public synchronized void setCropX(int i) {
        setVar(14, i);
        cropX = i;
    }

    public synchronized void setCropY(int i) {
        setVar(15, i);
        cropY = i;
    }

    public synchronized void setSampleRate(int i) {
        setVar(16, i);
        sampleRate = i;
    }

    /**
     * The float setters use slots 21 to 30 in a row, from brightness through highlights. The
     * brightness cache starts at 1.0f.
     */
    public synchronized void setBrightness(float f) {
        setVar(21, f);
        brightness = f;
    }

    public synchronized void setContrast(float f) {
        setVar(22, f);
        contrast = f;
    }

    public synchronized void setSaturation(float f) {
        setVar(23, f);
        saturation = f;
    }

    public synchronized void setWarmth(float f) {
        setVar(24, f);
        warmth = f;
    }

    public synchronized void setTint(float f) {
        setVar(25, f);
        tint = f;
    }

    public synchronized void setRedScale(float f) {
        setVar(26, f);
        redScale = f;
    }

    public synchronized void setGreenScale(float f) {
        setVar(27, f);
        greenScale = f;
    }

    public synchronized void setBlueScale(float f) {
        setVar(28, f);
        blueScale = f;
    }

    public synchronized void setShadows(float f) {
        setVar(29, f);
        shadows = f;
    }

    public synchronized void setHighlights(float f) {
        setVar(30, f);
        highlights = f;
    }

    public int getMode() {
        return mode;
    }

    public int getLevels() {
        return levels;
    }

    public int getCurveA() {
        return curveA;
    }

    public int getCurveB() {
        return curveB;
    }

    public int getCurveC() {
        return curveC;
    }

    /**
     * Grain size goes to slot 41 and vignette to 43; slots 42 and 44 between them are not written
     * from this class.
     */
    public synchronized void setGrainSize(int i) {
        setVar(41, i);
        grainSize = i;
    }

    public float getGrainAmount() {
        return grainAmount;
    }

    public synchronized void setVignette(float f) {
        setVar(43, f);
        vignette = f;
    }

    public float getVignetteFalloff() {
        return vignetteFalloff;
    }

    public synchronized void setSharpen(float f) {
        setVar(45, f);
        sharpen = f;
    }

    public synchronized void setNoise(float f) {
        setVar(46, f);
        noise = f;
    }

    /**
     * The lookup-table index uses slot 47, the highest slot this class writes.
     */
    public synchronized void setLutIndex(int i) {
        setVar(47, i);
        lutIndex = i;
    }

    /**
     * Passes no LaunchOptions, so the kernel runs over the whole allocation.
     */
    public void runAdjust(Allocation allocation, Allocation allocation2) {
        runAdjust(allocation, allocation2, null);
    }

    /**
     * The checks run in order: input element, then output element, then shape. Each failure throws
     * RSRuntimeException, and the kernel never starts. Shape means equal count, x, y and z sizes,
     * and equal faces and mipmaps flags. A 640x480 input with a 640x480 output passes, while a
     * 640x480 input with a 480x640 output throws. On success, kernel slot 1 runs with allocation
     * as input and allocation2 as output.
     */
    public void runAdjust(Allocation allocation, Allocation allocation2, LaunchOptions launchOptions) {
        Allocation allocation3;
        Type type = allocation.getType();
        if (type.getElement().isCompatible(u8Element)) {
            allocation3 = allocation2;
            Type type2 = allocation3.getType();
            if (type2.getElement().isCompatible(u8Element)) {
                if (type.getCount() == type2.getCount() && type.getX() == type2.getX() && type.getY() == type2.getY() && type.getZ() == type2.getZ() && type.hasFaces() == type2.hasFaces() && type.hasMipmaps() == type2.hasMipmaps()) {
                    forEach(1, allocation, allocation3, null, launchOptions);
                    return;
                }
                throw new RSRuntimeException(StringDecryptor.decrypt(""));
            }
            throw new RSRuntimeException(StringDecryptor.decrypt(""));
        }
        throw new RSRuntimeException(StringDecryptor.decrypt(""));
    }

    public void runMaskedAdjust(Allocation allocation, Allocation allocation2) {
        runMaskedAdjust(allocation, allocation2, null);
    }

    /**
     * Same checks and order as runAdjust; the only difference is that it launches kernel slot 2.
     */
    public void runMaskedAdjust(Allocation allocation, Allocation allocation2, LaunchOptions launchOptions) {
        Allocation allocation3;
        Type type = allocation.getType();
        if (type.getElement().isCompatible(u8Element)) {
            allocation3 = allocation2;
            Type type2 = allocation3.getType();
            if (type2.getElement().isCompatible(u8Element)) {
                if (type.getCount() == type2.getCount() && type.getX() == type2.getX() && type.getY() == type2.getY() && type.getZ() == type2.getZ() && type.hasFaces() == type2.hasFaces() && type.hasMipmaps() == type2.hasMipmaps()) {
                    forEach(2, allocation, allocation3, null, launchOptions);
                    return;
                }
                throw new RSRuntimeException(StringDecryptor.decrypt(""));
            }
            throw new RSRuntimeException(StringDecryptor.decrypt(""));
        }
        throw new RSRuntimeException(StringDecryptor.decrypt(""));
    }

    static {
        description = StringDecryptor.decrypt("");
    }
}
