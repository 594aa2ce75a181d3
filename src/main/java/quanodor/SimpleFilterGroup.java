/*
 * Combines a texture-overlay filter and a pass-through input into one two-input blend pass, which
 * becomes the group's output.
 */
package quanodor;

import android.content.Context;

/** A texture from the assets laid over the picture, blended back with the original. */
public class SimpleFilterGroup extends FilterGroup2 {
    public ParamTextureFilter textureFilter;
    public FilterInput filterInput = new FilterInput();

    /**
     * The texture filter feeds input 0 of the blend pass and the untouched input feeds input 1.
     * setSource routes the blend result back to this group, and both branches are added as the
     * group's filters before the blend pass is set as the output.
     */
    public SimpleFilterGroup(Context context, String file, int level) {
        textureFilter = new ParamTextureFilter(context, file, level);
        SourcePassD sourcePassD = new SourcePassD();
        textureFilter.addTarget(sourcePassD);
        filterInput.addTarget(sourcePassD);
        sourcePassD.setSource(this);
        sourcePassD.setInput(textureFilter, 0);
        sourcePassD.setInput(filterInput, 1);
        addFilter(textureFilter);
        addFilter(filterInput);
        setOutput(sourcePassD);
    }
}
