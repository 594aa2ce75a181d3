/*
 * Wires a pencil-sketch graph. The input is turned grey, edge-filtered, contrast-adjusted and
 * passed through to a final blend pass as input 0, with filterInput as input 1.
 */
package quanodor;

import android.content.Context;

/** Pencil sketch: grey, edge pass, contrast by glow, blended with the original. */
public class PencilGroup extends FilterGroup2 {
    public ColorMatrixFilter greyFilter = new ColorMatrixFilter();
    public ContrastFilter contrastFilter = new ContrastFilter();
    public FilterInput filterInput = new FilterInput();

    public PencilGroup(Context context) {
        greyFilter.setSaturation(0f);
        TwoParamPass edgePass = new TwoParamPass(1, 1);
        PassThroughProgram passThroughProgram = new PassThroughProgram();

        greyFilter.addTarget(edgePass);
        edgePass.addTarget(contrastFilter);
        contrastFilter.addTarget(passThroughProgram);
        SourcePassD sourcePassD = new SourcePassD();
        passThroughProgram.addTarget(sourcePassD);
        filterInput.addTarget(sourcePassD);
        sourcePassD.setSource(this);
        sourcePassD.setInput(passThroughProgram, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(greyFilter);
        addFilter(filterInput);
        addNode(edgePass);
        addNode(contrastFilter);
        addNode(passThroughProgram);
        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        // Every parameter name, brightness included, goes to the contrast filter; the other stages
        // keep their constructor settings.
        contrastFilter.setParam(name, progress);
    }
}
