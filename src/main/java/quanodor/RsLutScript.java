/*
 * Wraps a RenderScript script loaded from RsLutScriptBase's bitcode, with one bound allocation,
 * one kernel and one invokable function.
 */
package quanodor;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;
import android.renderscript.Type;

public class RsLutScript extends ScriptC {
    private static final String description;
    private Allocation lutAllocation;
    private Element u8Element;
    private Element float3Element;

    public RsLutScript(RenderScript renderscript) {
        super(renderscript, StringDecryptor.decrypt(""), RsLutScriptBase.getBitcode(), RsLutScriptBase.getBitcodeSize());
        u8Element = Element.U8_4(renderscript);
        float3Element = Element.F32_3(renderscript);
    }

    /**
     * Uses bindAllocation on slot 0 rather than setVar, so the allocation is bound to a pointer
     * global in the script.
     */
    public void bindLutAllocation(Allocation allocation) {
        lutAllocation = allocation;
        bindAllocation(allocation, 0);
    }

    /**
     * Accepts only an RGBA8 allocation. It is passed as the input with no output allocation, so
     * kernel 1 receives the input alone.
     */
    public void runOnPixels(Allocation allocation, LaunchOptions launchOptions) {
        Type type = allocation.getType();
        if (type.getElement().isCompatible(u8Element)) {
            forEach(1, allocation, null, null, launchOptions);
            return;
        }
        throw new RSRuntimeException(StringDecryptor.decrypt(""));
    }

    /**
     * Calls the script's invokable function 0 once, rather than a per-element kernel.
     */
    public void applyLut() {
        invoke(0);
    }

    static {
        description = StringDecryptor.decrypt("");
    }
}
