/*
 * Chains FloatUniform(−2, 1) → ParamProgram(1, 20, 0.02) → main filter → BrightnessFilter →
 * GrainProgram into SourcePassD slot 0, with FilterInput at slot 1. GlobalFlags.enabled makes the
 * main filter a VignetteFilter, otherwise a TwoParamPass, and keyPosition reaches whichever one
 * was built.
 */
package quanodor;

import android.content.Context;

public class MoodGroup extends FilterGroup2 {

    public GlProgram mainFilter;
    public BrightnessFilter brightnessFilter;
    public FilterInput filterInput = new FilterInput();

    public MoodGroup(Context context){
        ParamProgram paramProgram = new ParamProgram(1, 20, 0.02f);
        if(GlobalFlags.enabled){
            mainFilter = new VignetteFilter(context, 2, 2);
        }else{
            mainFilter = new TwoParamPass(2,1);
        }

        FloatUniform floatUniform = new FloatUniform(-2, 1);

        brightnessFilter = new BrightnessFilter(context, StringDecryptor.decrypt(""));
        // Starting values for the BrightnessFilter: scale 2, gamma 1.6 and brightness 0.1.
        brightnessFilter.setScale(2);
        brightnessFilter.setGamma(1.6f);
        brightnessFilter.setBrightness(0.1f);
        GrainProgram grainProgram = new GrainProgram();

        floatUniform.addTarget(paramProgram);
        paramProgram.addTarget(mainFilter);
        mainFilter.addTarget(brightnessFilter);
        brightnessFilter.addTarget(grainProgram);

        SourcePassD sourcePassD = new SourcePassD();
        grainProgram.addTarget(sourcePassD);

        filterInput.addTarget(sourcePassD);

        sourcePassD.setSource(this);
        sourcePassD.setInput(grainProgram, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(floatUniform);
        addFilter(filterInput);
        addNode(mainFilter);
        addNode(paramProgram);
        addNode(brightnessFilter);
        addNode(grainProgram);
        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        // keyPosition goes to the main filter; keyGlow, keySaturation and keyBrightness go to the
        // BrightnessFilter; any other name is ignored.
        if(name.equals(FilterParams.keyPosition)){
            mainFilter.setParam(name, progress);
        } else if(name.equals(FilterParams.keyGlow)){
            brightnessFilter.setParam(name, progress);
        } else if(name.equals(FilterParams.keySaturation)){
            brightnessFilter.setParam(name, progress);
        } else if(name.equals(FilterParams.keyBrightness)){
            brightnessFilter.setParam(name, progress);
        }
    }

}
