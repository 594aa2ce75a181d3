/*
 * Wraps a RenderScript script loaded with 32-bit and 64-bit bitcode from ScriptBitCode. Setters
 * write script globals in slots 0 to 4 and mirror them in Java fields, and slot 5 is bound to a
 * lookup allocation. forEachBlur and forEachOutput launch kernels 1 and 2 after checking the
 * allocation's element is compatible with U8; invokeRoot calls invokable 0.
 */
package quanodor;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ColorScript extends ScriptC {

    private static final String tag = StringDecryptor.decrypt("");
    private Element allocationElement;
    private Element intElement;
    private Element byteElement;
    private int strength;
    private int offsetX;
    private int offsetY;
    private Allocation inputAlloc;
    private Allocation outputAlloc;
    private Allocation lutAlloc;

    public ColorScript(RenderScript renderScript) {
        super(renderScript, StringDecryptor.decrypt(""), ScriptBitCode.getBitCode32(), ScriptBitCode.getBitCode64());
        allocationElement = Element.ALLOCATION(renderScript);
        // These defaults live only in the Java fields; the script's globals change only when the
        // matching setter runs.
        this.strength = 1;
        intElement = Element.I32(renderScript);
        this.offsetX = 0;
        this.offsetY = 0;
        byteElement = Element.U8(renderScript);
    }

    /**
     * The five setters are synchronized, so each slot write and its mirror field update happen
     * together with respect to the other setters.
     */
    public synchronized void setInput(Allocation input) {
        setVar(0, input);
        inputAlloc = input;
    }

    public synchronized void setOutput(Allocation output) {
        setVar(1, output);
        outputAlloc = output;
    }

    public synchronized void setStrength(int strength) {
        setVar(2, strength);
        this.strength = strength;
    }

    public synchronized void setOffsetX(int offsetX) {
        setVar(3, offsetX);
        this.offsetX = offsetX;
    }

    public synchronized void setOffsetY(int offsetY) {
        setVar(4, offsetY);
        this.offsetY = offsetY;
    }

    public void setLut(Allocation lutAlloc) {
        this.lutAlloc = lutAlloc;
        // Slot 5 is rebound on every call, and null is passed through when no lookup allocation is
        // given.
        if (lutAlloc == null) {
            bindAllocation(null, 5);
        } else {
            bindAllocation(lutAlloc, 5);
        }
    }

    public void forEachBlur(Allocation ain, Script.LaunchOptions opt) {
        // Kernel 1 only accepts allocations compatible with U8 elements; anything else throws
        // RSRuntimeException before launch.
        if (!ain.getType().getElement().isCompatible(byteElement)) {
            throw new RSRuntimeException(StringDecryptor.decrypt(""));
        }
        // Launches kernel 1 with ain as input, no output allocation and no user data.
        forEach(1, ain, null, null, opt);
    }

    public void forEachOutput(Allocation aout, Script.LaunchOptions opt) {
        if (!aout.getType().getElement().isCompatible(byteElement)) {
            throw new RSRuntimeException(StringDecryptor.decrypt(""));
        }
        forEach(2, aout, null, null, opt);
    }

    public void invokeRoot() {
        invoke(0);
    }
}
