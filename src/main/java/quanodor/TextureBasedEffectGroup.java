package quanodor;

import android.content.Context;

/**
 * Drawing-style effect: a pass of the given kind and size, grey unless keepColor, then a texture from
 * the assets adjusted by glow, brightness and saturation, blended back with the original.
 */
public class TextureBasedEffectGroup extends FilterGroup2 {
    public AdjustableTextureFilter adjustableFilter;
    public ColorMatrixFilter colorFilter = new ColorMatrixFilter();
    public FilterInput filterInput = new FilterInput();

    public TextureBasedEffectGroup(Context context, String file, int kind, int level, boolean keepColor, int size) {
        TwoParamPass pass = new TwoParamPass(kind, size);
        ParamProgram levelProgram = new ParamProgram(level, 1, 0.03f);
        colorFilter.setSaturation(keepColor ? 1f : 0f);
        adjustableFilter = new AdjustableTextureFilter(context, file);

        pass.addTarget(colorFilter);
        colorFilter.addTarget(levelProgram);
        levelProgram.addTarget(adjustableFilter);
        SourcePassD sourcePassD = new SourcePassD();
        adjustableFilter.addTarget(sourcePassD);
        filterInput.addTarget(sourcePassD);
        sourcePassD.setSource(this);
        sourcePassD.setInput(adjustableFilter, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(pass);
        addFilter(filterInput);
        addNode(colorFilter);
        addNode(levelProgram);
        addNode(adjustableFilter);
        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        adjustableFilter.setParam(name, progress);
    }
}
