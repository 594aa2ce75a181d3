/*
 * Chains TwoFloatUniform → VignetteFilter → ContrastFilter → TextureOverlayFilter into SourcePassA
 * slot 0, with a FloatParamPass at slot 1, and makes SourcePassA the output. The two heads,
 * TwoFloatUniform and FloatParamPass, are added with addFilter. LookGroup embeds this group as one
 * of its nodes.
 */
package quanodor;

import android.content.Context;

public class ColorGradeGroup extends FilterGroup2 {

    public ContrastFilter contrastFilter = new ContrastFilter();
    public VignetteFilter vignetteFilter;

    public ColorGradeGroup(Context context){
        TwoFloatUniform twoFloatUniform = new TwoFloatUniform(2, 1, 0.05f);
        vignetteFilter = new VignetteFilter(context, 2, 2);
        TextureOverlayFilter textureOverlayFilter = new TextureOverlayFilter(context, StringDecryptor.decrypt(""));
        FloatParamPass floatParamPass = new FloatParamPass(1);
        SourcePassA sourcePassA = new SourcePassA();

        twoFloatUniform.addTarget(vignetteFilter);
        vignetteFilter.addTarget(contrastFilter);
        contrastFilter.addTarget(textureOverlayFilter);
        textureOverlayFilter.addTarget(sourcePassA);
        floatParamPass.addTarget(sourcePassA);

        sourcePassA.setSource(this);
        sourcePassA.setInput(textureOverlayFilter, 0);
        sourcePassA.setInput(floatParamPass, 1);

        addFilter(floatParamPass);
        addFilter(twoFloatUniform);
        addNode(vignetteFilter);
        addNode(contrastFilter);
        addNode(textureOverlayFilter);

        setOutput(sourcePassA);
    }

    @Override
    public void setParam(String name, float progress) {
        // Every parameter name is forwarded unchanged to contrastFilter; no other node here is
        // adjustable after construction.
        contrastFilter.setParam(name, progress);
    }
}
