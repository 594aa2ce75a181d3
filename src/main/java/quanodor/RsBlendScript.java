/*
 * Java wrapper for a RenderScript script loaded from RsBlendScriptBase's bitcode. It has one
 * allocation global and four scalar globals, each set through a synchronized setter that writes
 * the script first and then caches the value. runBlend launches kernel slot 1 over an input and an
 * output allocation that must both be RGBA8 and share the same shape.
 */
package quanodor;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;
import android.renderscript.Type;

public class RsBlendScript extends ScriptC {
    private static final String description;
    private Allocation inputAllocation;
    private Element allocationElement;
    private float opacity;
    private Element floatElement;
    private int offsetX;
    private Element intElement;
    private int offsetY;
    private int mode;
    private Element u8Element;

    /**
     * The opacity cache starts at 0.5f and the others at 0, but none of these values is sent to
     * the script here.
     */
    public RsBlendScript(RenderScript renderscript) {
        super(renderscript, StringDecryptor.decrypt(""), RsBlendScriptBase.getBitcode(), RsBlendScriptBase.getBitcodeSize());
        allocationElement = Element.ALLOCATION(renderscript);
        opacity = 0.5f;
        floatElement = Element.F32(renderscript);
        offsetX = 0;
        intElement = Element.I32(renderscript);
        offsetY = 0;
        mode = 0;
        u8Element = Element.U8_4(renderscript);
    }

    /**
     * The slots run from 0 to 4 without gaps: allocation, opacity, x offset, y offset, mode.
     */
    public synchronized void setInputAllocation(Allocation allocation) {
        setVar(0, allocation);
        inputAllocation = allocation;
    }

    public synchronized void setOpacity(float f) {
        setVar(1, f);
        opacity = f;
    }

    public synchronized void setOffsetX(int i) {
        setVar(2, i);
        offsetX = i;
    }

    public synchronized void setOffsetY(int i) {
        setVar(3, i);
        offsetY = i;
    }

    public synchronized void setMode(int i) {
        setVar(4, i);
        mode = i;
    }

    public void runBlend(Allocation allocation, Allocation allocation2) {
        runBlend(allocation, allocation2, null);
    }

    /**
     * Validates the input element, then the output element, then equal count, dimensions, faces
     * and mipmaps, and throws RSRuntimeException on the first failure, before any launch. A null
     * launchOptions covers the whole allocation.
     */
    public void runBlend(Allocation allocation, Allocation allocation2, LaunchOptions launchOptions) {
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

    static {
        description = StringDecryptor.decrypt("");
    }
}
