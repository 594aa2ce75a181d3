/*
 * Chains TwoParamPass → ColorMatrixFilter → TwoFloatUniform → VignetteFilter → ParamTextureFilter
 * (level 4) into SourcePassD slot 0, with FilterInput at slot 1, and makes SourcePassD the output.
 * The ColorMatrixFilter keeps its defaults here and receives every setParam call unchanged.
 */
package quanodor;

import android.content.Context;

public class SoftGlowGroup extends FilterGroup2 {
    public ParamTextureFilter paramTextureFilter;

    public FilterInput filterInput;

    public ColorMatrixFilter saturationFilter;

    public SoftGlowGroup(Context context){

        saturationFilter = new ColorMatrixFilter();
        filterInput = new FilterInput();

        // TwoParamPass is the chain head, so it is registered with addFilter, while the
        // ColorMatrixFilter after it is an inner node.
        TwoParamPass twoParamPass = new TwoParamPass(1, 5);
        TwoFloatUniform blurParamPass = new TwoFloatUniform(1, 2, 0.03f);
        paramTextureFilter = new ParamTextureFilter(context, StringDecryptor.decrypt(""), 4);
        VignetteFilter twoParamPass1 = new VignetteFilter(context,2,2);

        twoParamPass.addTarget(saturationFilter);
        saturationFilter.addTarget(blurParamPass);
        blurParamPass.addTarget(twoParamPass1);
        twoParamPass1.addTarget(paramTextureFilter);

        SourcePassD sourcePassD = new SourcePassD();
        paramTextureFilter.addTarget(sourcePassD);

        filterInput.addTarget(sourcePassD);

        sourcePassD.setSource(this);
        sourcePassD.setInput(paramTextureFilter, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(twoParamPass);
        addFilter(filterInput);
        addNode(saturationFilter);
        addNode(blurParamPass);
        addNode(twoParamPass1);
        addNode(paramTextureFilter);

        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        saturationFilter.setParam(name, progress);
    }
}
