/*
 * Builds one of two filter graphs, chosen by GlobalFlags.enabled, and exposes the blur strength
 * through setParam. Each graph ends in a SourcePassD that takes the processed chain at slot 0 and
 * the FilterInput branch at slot 1. Chain heads are registered with addFilter and inner nodes with
 * addNode, and SourcePassD becomes the group output. Only keyGlow is handled; it goes to
 * blurFilter, which exists in both graphs.
 */
package quanodor;

import android.content.Context;

public class BlurGroup extends FilterGroup2 {

    public TwoFloatUniform blurFilter;

    /**
     * Field initializers run before the constructor body, so blurFilter is created with radius 8;
     * later changes go through setParam.
     */
    public float blurRadius = 8;

    public FilterInput filterInput = new FilterInput();

    public SourcePassD sourcePassD = new SourcePassD();

    public ContrastFilter contrastFilter;

    public BlurGroup(Context context){
        if(GlobalFlags.enabled){
            // Chain: ContrastFilter (offset −0.2) → FloatUniform(−1, 2) → blur → SharpenFilter →
            // VignetteFilter → SourcePassD.
            contrastFilter = new ContrastFilter();
            contrastFilter.setOffset(-0.2f);
            FloatUniform blurParamPass = new FloatUniform(-1, 2 );
            VignetteFilter blurParamPass1 = new VignetteFilter(context, 2, 2);
            blurFilter = new TwoFloatUniform(1, blurRadius, 0.01f);
            SharpenFilter sharpenFilter = new SharpenFilter(context, StringDecryptor.decrypt(""));

            contrastFilter.addTarget(blurParamPass);
            blurParamPass.addTarget(blurFilter);
            blurFilter.addTarget(sharpenFilter);
            sharpenFilter.addTarget(blurParamPass1);
            blurParamPass1.addTarget((TextureInput) sourcePassD);

            filterInput.addTarget(sourcePassD);

            sourcePassD.setSource(this);
            sourcePassD.setInput(blurParamPass1, 0);
            sourcePassD.setInput(filterInput, 1);

            addFilter(contrastFilter);
            addFilter(filterInput);
            addNode(blurParamPass);
            addNode(blurFilter);
            addNode(sharpenFilter);
            addNode(blurParamPass1);
            setOutput(sourcePassD);
        }else{
            // Here the sharpened blur and a FilterChain meet in SourcePassC at slots 0 and 1, and
            // SourcePassC's result feeds SourcePassD slot 0.
            blurFilter = new TwoFloatUniform(1, blurRadius);
            FilterChain filterChain = new FilterChain();
            SharpenFilter sharpenFilter = new SharpenFilter(context, StringDecryptor.decrypt(""));
            SourcePassC sourcePassC = new SourcePassC();

            blurFilter.addTarget(sharpenFilter);
            filterChain.addTarget((TextureInput) sourcePassC);
            sharpenFilter.addTarget(sourcePassC);

            sourcePassC.setInput(sharpenFilter, 0);
            sourcePassC.setInput(filterChain, 1);
            sourcePassC.addTarget(sourcePassD);

            filterInput.addTarget(sourcePassD);

            sourcePassD.setSource(this);
            sourcePassD.setInput(sourcePassC, 0);
            sourcePassD.setInput(filterInput, 1);

            addFilter(blurFilter);
            addFilter(filterInput);
            addFilter(filterChain);
            addNode(sharpenFilter);
            addNode(sourcePassC);
            setOutput(sourcePassD);
        }
    }

    @Override
    public void setParam(String name, float progress) {

        if(name.equals(FilterParams.keyGlow)){
            // progress is used directly as the radius, so 12 gives radius 12; blurRadius only
            // mirrors the last value sent.
            blurRadius = progress;
            blurFilter.setValue(blurRadius);
        }
    }

}
