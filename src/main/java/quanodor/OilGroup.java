/*
 * Wires an oil-paint filter graph. The input passes through smoothFilter and then a stroke
 * program, is saturated to 1.2, and is fed to a final blend pass as input 0, while filterInput
 * supplies input 1.
 */
package quanodor;

import android.content.Context;

/** Oil paint: smoothing passes with a brush-size setting, stronger colour, blended with the original. */
public class OilGroup extends FilterGroup2 {
    public TwoFloatUniform smoothFilter = new TwoFloatUniform(1, 4, 0.03f);
    public ColorMatrixFilter saturationFilter = new ColorMatrixFilter();
    public FilterInput filterInput = new FilterInput();

    public OilGroup(Context context) {
        ParamProgram strokeProgram = new ParamProgram(2, 10, 0.02f);
        saturationFilter.setSaturation(1.2f);

        smoothFilter.addTarget(strokeProgram);
        strokeProgram.addTarget(saturationFilter);
        SourcePassD sourcePassD = new SourcePassD();
        saturationFilter.addTarget(sourcePassD);
        filterInput.addTarget(sourcePassD);
        sourcePassD.setSource(this);
        sourcePassD.setInput(saturationFilter, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(smoothFilter);
        addFilter(filterInput);
        addNode(strokeProgram);
        addNode(saturationFilter);
        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        if (name.equals(FilterParams.keyBrightness)) {
            // Brightness drives the smoothing value at half scale, so progress 0.8 sets 0.4; every
            // other name goes to the saturation filter.
            smoothFilter.setValue(progress / 2f);
        } else {
            saturationFilter.setParam(name, progress);
        }
    }
}
