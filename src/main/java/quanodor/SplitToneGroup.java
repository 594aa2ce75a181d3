/*
 * Builds one of two chains, chosen by GlobalFlags.enabled, each ending in a PassThroughProgram
 * that feeds SourcePassD slot 0, with FilterInput at slot 1. Both chains use the same ParamProgram
 * (level 1, strength 10, range 0.04) and a ContrastFilter set to scale 1.5, contrast 1.6 and
 * offset 0.1. The enabled chain places a VignetteFilter after the ParamProgram, and the other
 * places a FloatUniform there. setParam routes keyPosition to vignetteFilter and the glow,
 * saturation and brightness keys to contrastFilter.
 */
package quanodor;

import android.content.Context;

public class SplitToneGroup extends FilterGroup2 {

    public ContrastFilter contrastFilter;
    public VignetteFilter vignetteFilter;

    public FilterInput filterInput = new FilterInput();

    public SplitToneGroup(Context context){
        ParamProgram paramProgram = new ParamProgram(1, 10, 0.04f);
        // Enabled chain: FloatUniform(−1.5, 1) → ParamProgram → VignetteFilter → ContrastFilter →
        // PassThroughProgram.
        if(GlobalFlags.enabled){
            vignetteFilter = new VignetteFilter(context, 2, 2);
            FloatUniform floatUniform = new FloatUniform(-1.5f, 1);
            contrastFilter = new ContrastFilter();
            contrastFilter.setScale(1.5f);
            contrastFilter.setContrast(1.6f);
            contrastFilter.setOffset(0.1f);
            PassThroughProgram passThroughProgram = new PassThroughProgram();

            floatUniform.addTarget(paramProgram);
            paramProgram.addTarget(vignetteFilter);
            vignetteFilter.addTarget(contrastFilter);
            contrastFilter.addTarget(passThroughProgram);

            SourcePassD sourcePassD = new SourcePassD();
            passThroughProgram.addTarget(sourcePassD);

            filterInput.addTarget(sourcePassD);

            sourcePassD.setSource(this);
            sourcePassD.setInput(passThroughProgram, 0);
            sourcePassD.setInput(filterInput, 1);

            addFilter(floatUniform);
            addFilter(filterInput);
            addNode(vignetteFilter);
            addNode(paramProgram);
            addNode(contrastFilter);
            addNode(passThroughProgram);
            setOutput(sourcePassD);
            // Returning here stops the second chain from also being built and replacing the
            // output.
            return;
        }

        // Fallback chain: FloatUniform(−3, 1) → ParamProgram → FloatUniform(−2, 1) →
        // ContrastFilter → PassThroughProgram, with vigenetteFloatUniform as the head.
        FloatUniform floatUniform = new FloatUniform(-2, 1);
        FloatUniform vigenetteFloatUniform = new FloatUniform(-3, 1);
        contrastFilter = new ContrastFilter();
        contrastFilter.setScale(1.5f);
        contrastFilter.setContrast(1.6f);
        contrastFilter.setOffset(0.1f);
        PassThroughProgram passThroughProgram = new PassThroughProgram();


        vigenetteFloatUniform.addTarget(paramProgram);
        paramProgram.addTarget(floatUniform);
        floatUniform.addTarget(contrastFilter);
        contrastFilter.addTarget(passThroughProgram);

        SourcePassD sourcePassD = new SourcePassD();
        passThroughProgram.addTarget(sourcePassD);

        filterInput.addTarget(sourcePassD);

        sourcePassD.setSource(this);
        sourcePassD.setInput(passThroughProgram, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(vigenetteFloatUniform);
        addFilter(filterInput);
        addNode(floatUniform);
        addNode(paramProgram);
        addNode(contrastFilter);
        addNode(passThroughProgram);
        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        // Names other than these four are ignored.
        if(name.equals(FilterParams.keyPosition)){
            vignetteFilter.setParam(name, progress);
        } else if(name.equals(FilterParams.keyGlow)){
            contrastFilter.setParam(name, progress);
        } else if(name.equals(FilterParams.keySaturation)){
            contrastFilter.setParam(name, progress);
        } else if(name.equals(FilterParams.keyBrightness)){
            contrastFilter.setParam(name, progress);
        }
    }
}
