/*
 * Chains a ColorMatrixFilter (saturation 1.4, offset −0.05) → TwoFloatUniform → TwoParamPass →
 * VignetteFilter → OverlayTextureFilter into SourcePassD slot 0, with FilterInput at slot 1. The
 * ColorMatrixFilter and FilterInput are the heads added with addFilter, and the rest are inner
 * nodes. Every setParam name is forwarded to the ColorMatrixFilter.
 */
package quanodor;

import android.content.Context;

public class LightLeakGroup extends FilterGroup2 {

    public ColorMatrixFilter saturationFilter = new ColorMatrixFilter();

    public FilterInput filterInput = new FilterInput();

    public LightLeakGroup(Context context){
        saturationFilter.setSaturation(1.4f);
        saturationFilter.setOffset(-0.05f);
        TwoFloatUniform twoFloatUniform = new TwoFloatUniform(1, 4 ,0.03f);
        OverlayTextureFilter textureFilter = new OverlayTextureFilter(context, StringDecryptor.decrypt(""));
        VignetteFilter vignetteFilter = new VignetteFilter(context, 2, 2);
        TwoParamPass twoParamPass = new TwoParamPass(2, 2);

        //大的组合-数据处理链
        saturationFilter.addTarget(twoFloatUniform);
        twoFloatUniform.addTarget(twoParamPass);
        twoParamPass.addTarget(vignetteFilter);
        vignetteFilter.addTarget(textureFilter);

        SourcePassD sourcePassD = new SourcePassD();
        textureFilter.addTarget(sourcePassD);

        filterInput.addTarget(sourcePassD);

        sourcePassD.setSource(this);
        sourcePassD.setInput(textureFilter, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(saturationFilter);
        addFilter(filterInput);
        addNode(twoFloatUniform);
        addNode(vignetteFilter);
        addNode(twoParamPass);
        addNode(textureFilter);

        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        saturationFilter.setParam(name, progress);
    }
}
