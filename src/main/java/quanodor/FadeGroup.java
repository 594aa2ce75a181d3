/*
 * Chains TwoFloatUniform → VignetteFilter → TwoParamPass → FloatUniform → BrightnessFilter into
 * SourcePassD slot 0, with FilterInput at slot 1, and makes SourcePassD the output. The
 * BrightnessFilter is built from an asset name. It is the only node setParam reaches, and every
 * name is forwarded to it unchanged.
 */
package quanodor;

import android.content.Context;

public class FadeGroup extends FilterGroup2 {

    public VignetteFilter vignetteFilter;
    public FilterInput filterInput = new FilterInput();
    public BrightnessFilter brightnessFilter;

    public FadeGroup(Context context){
        TwoParamPass twoParamPass = new TwoParamPass(2 ,1);
        TwoFloatUniform blurParamPass = new TwoFloatUniform(2,2, 0.04f);
        vignetteFilter = new VignetteFilter(context, 2, 3);
        FloatUniform floatUniform = new FloatUniform(-3, 1);
        brightnessFilter = new BrightnessFilter(context, StringDecryptor.decrypt(""));

        blurParamPass.addTarget(vignetteFilter);
        vignetteFilter.addTarget(twoParamPass);
        twoParamPass.addTarget(floatUniform);
        floatUniform.addTarget(brightnessFilter);

        SourcePassD sourcePassD = new SourcePassD();
        brightnessFilter.addTarget(sourcePassD);

        filterInput.addTarget(sourcePassD);

        sourcePassD.setSource(this);
        sourcePassD.setInput(brightnessFilter, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(blurParamPass);
        addFilter(filterInput);
        addNode(twoParamPass);
        addNode(vignetteFilter);
        addNode(floatUniform);
        addNode(brightnessFilter);

        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        brightnessFilter.setParam(name, progress);
    }
}
