/*
 * Wraps a RenderScript script whose bitcode comes from RsScriptBase. Four globals are set through
 * synchronized setters, and each of three kernels is launched on a single allocation with no
 * output allocation. Kernels 1 and 2 require RGBA8 elements and kernel 3 requires three-float
 * elements; a mismatched element type throws RSRuntimeException before launch.
 */
package quanodor;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;
import android.renderscript.Type;

public class RsMaskScript extends ScriptC {
    private static final String description;
    private Allocation inputAllocation;
    private Element allocationElement;
    private int threshold;
    private Element intElement;
    private int offsetX;
    private int offsetY;
    private Element u8Element;
    private Element float3Element;

    /**
     * The caches start at 0, and float3Element exists for the element check in runOnFloats3.
     */
    public RsMaskScript(RenderScript renderscript) {
        super(renderscript, StringDecryptor.decrypt(""), RsScriptBase.getBitcode(), RsScriptBase.getBitcodeSize());
        allocationElement = Element.ALLOCATION(renderscript);
        threshold = 0;
        intElement = Element.I32(renderscript);
        offsetX = 0;
        offsetY = 0;
        u8Element = Element.U8_4(renderscript);
        float3Element = Element.F32_3(renderscript);
    }

    /**
     * Slots 0 to 3 hold the allocation, the threshold and the two offsets, in that order.
     */
    public synchronized void setInputAllocation(Allocation allocation) {
        setVar(0, allocation);
        inputAllocation = allocation;
    }

    public synchronized void setThreshold(int i) {
        setVar(1, i);
        threshold = i;
    }

    public synchronized void setOffsetX(int i) {
        setVar(2, i);
        offsetX = i;
    }

    public synchronized void setOffsetY(int i) {
        setVar(3, i);
        offsetY = i;
    }

    public void runOnPixels(Allocation allocation, LaunchOptions launchOptions) {
        Type type = allocation.getType();
        if (type.getElement().isCompatible(u8Element)) {
            forEach(1, allocation, null, null, launchOptions);
            return;
        }
        throw new RSRuntimeException(StringDecryptor.decrypt(""));
    }

    /**
     * It checks for RGBA8, as runOnPixels does, and differs only in launching kernel 2.
     */
    public void runOnIntegers(Allocation allocation, LaunchOptions launchOptions) {
        Type type = allocation.getType();
        if (type.getElement().isCompatible(u8Element)) {
            forEach(2, allocation, null, null, launchOptions);
            return;
        }
        throw new RSRuntimeException(StringDecryptor.decrypt(""));
    }

    public void runOnFloats3(Allocation allocation, LaunchOptions launchOptions) {
        Type type = allocation.getType();
        if (type.getElement().isCompatible(float3Element)) {
            forEach(3, allocation, null, null, launchOptions);
            return;
        }
        throw new RSRuntimeException(StringDecryptor.decrypt(""));
    }

    static {
        description = StringDecryptor.decrypt("");
    }
}
