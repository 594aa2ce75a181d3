/*
 * Runs a feature program and a vignette-style program, both picked by GlobalFlags.enabled, into an
 * AdjustableTextureFilter that uses the asset named by file. That result goes to SourcePassD slot
 * 0, with the FilterInput branch at slot 1, and SourcePassD is the output.
 */
package quanodor;

import android.content.Context;

public class ContrastGroup extends FilterGroup2 {

    public AdjustableTextureFilter adjustableFilter;
    public FilterInput filterInput = new FilterInput();

    public ContrastGroup(Context context, String file){

        GlProgram vignetteProgram;
        GlProgram featureProgram;

        if(GlobalFlags.enabled){
            vignetteProgram = new VignetteFilter(context, 2, 2);
            featureProgram = new TwoFloatUniform(2, 1.5f, 0.03f);
        }else{
            vignetteProgram = new FloatUniform(-2, 1);
            featureProgram = new ParamProgram(2, 0.5f, 0.03f);
        }


        adjustableFilter = new AdjustableTextureFilter(context, file);
        // Sets the starting offset in AdjustableTextureFilter to 6 × 0.06 − 0.3 = 0.06.
        adjustableFilter.setParam(FilterParams.keySaturation, 6);

        featureProgram.addTarget(vignetteProgram);
        vignetteProgram.addTarget(adjustableFilter);

        SourcePassD sourcePassD = new SourcePassD();
        adjustableFilter.addTarget(sourcePassD);

        filterInput.addTarget(sourcePassD);

        sourcePassD.setSource(this);
        sourcePassD.setInput(adjustableFilter, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(featureProgram);
        addFilter(filterInput);
        addNode(vignetteProgram);
        addNode(adjustableFilter);

        setOutput(sourcePassD);
    }


    @Override
    public void setParam(String name, float progress) {
        // Only keySaturation passes through, so callers can adjust just the offset; the filter's
        // other keys cannot be reached from here.
        if(name.equals(FilterParams.keySaturation)){
            adjustableFilter.setParam(name, progress);
        }
    }
}
