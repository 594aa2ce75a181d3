/*
 * Chains a BrightnessFilter (brightness −0.05) → feature program → ImageSourceFilter → vignette
 * program into SourcePassD slot 0, with FilterInput at slot 1. GlobalFlags.enabled chooses
 * VignetteFilter and ParamProgram, otherwise TwoParamPass and TwoFloatUniform; either pair sits in
 * the same positions. setParam forwards every name to the BrightnessFilter only.
 */
package quanodor;

import android.content.Context;

public class SoftFocusGroup extends FilterGroup2 {

    public BrightnessFilter brightnessFilter;
    public FilterInput filterInput = new FilterInput();

    public SoftFocusGroup(Context context){
        brightnessFilter = new BrightnessFilter(context, StringDecryptor.decrypt(""));
        brightnessFilter.setBrightness(-0.05f);

        ImageSourceFilter imageSourceFilter = new ImageSourceFilter(context, StringDecryptor.decrypt(""));

        GlProgram vignetteProgram;
        GlProgram featureProgram;

        if(GlobalFlags.enabled){
            vignetteProgram = new VignetteFilter(context, 2, 3);
            featureProgram = new ParamProgram(1, 4, 0.03f);
        }else{
            vignetteProgram = new TwoParamPass(2, 2);
            featureProgram = new TwoFloatUniform(1, 1, 0.03f);
        }

        // ImageSourceFilter sits mid-chain, so its asset bitmap is combined after the feature
        // program and before the vignette.
        brightnessFilter.addTarget(featureProgram);
        featureProgram.addTarget(imageSourceFilter);
        imageSourceFilter.addTarget(vignetteProgram);
        SourcePassD sourcePassD = new SourcePassD();
        vignetteProgram.addTarget(sourcePassD);

        filterInput.addTarget(sourcePassD);

        sourcePassD.setSource(this);
        sourcePassD.setInput(vignetteProgram, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(brightnessFilter);
        addFilter(filterInput);
        addNode(featureProgram);
        addNode(imageSourceFilter);
        addNode(vignetteProgram);
        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        brightnessFilter.setParam(name, progress);
    }
}
