/*
 * Builds a filter graph in which the smoothing pass feeds the paper texture overlay. The overlay's
 * result and the group's FilterInput reach a final blending pass as inputs 0 and 1, and that
 * blending pass is the group's output.
 */
package quanodor;

import android.content.Context;

/** Watercolour: smoothing passes, paper texture from the assets, blended with the original. */
public class WatercolorGroup extends FilterGroup2 {
    public FilterInput filterInput = new FilterInput();

    public WatercolorGroup(Context context) {
        TwoParamPass smoothPass = new TwoParamPass(2, 2);
        TextureOverlayFilter paperFilter = new TextureOverlayFilter(context, StringDecryptor.decrypt(""));

        smoothPass.addTarget(paperFilter);
        SourcePassD sourcePassD = new SourcePassD();
        paperFilter.addTarget(sourcePassD);
        filterInput.addTarget(sourcePassD);
        sourcePassD.setSource(this);
        sourcePassD.setInput(paperFilter, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(smoothPass);
        addFilter(filterInput);
        addNode(paperFilter);
        setOutput(sourcePassD);
    }
}
