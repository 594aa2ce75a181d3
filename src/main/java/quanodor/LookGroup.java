/*
 * Chains a BrightnessFilter (scale 1.3, brightness −0.10) → TwoParamPass → an embedded
 * ColorGradeGroup into SourcePassD slot 0, with FilterInput at slot 1. The nested group acts as an
 * ordinary node here. setParam reaches only the BrightnessFilter, so ColorGradeGroup's own
 * contrastFilter cannot be adjusted through this group.
 */
package quanodor;

import android.content.Context;

public class LookGroup extends FilterGroup2 {

    public BrightnessFilter brightnessFilter;
    public FilterInput filterInput = new FilterInput();
    public ColorGradeGroup colorGrade;

    public LookGroup(Context context){
        brightnessFilter = new BrightnessFilter(context, StringDecryptor.decrypt(""));
        brightnessFilter.setScale(1.3f);
        brightnessFilter.setBrightness(-0.10f);
        TwoParamPass twoParamPass = new TwoParamPass(2, 2);
        colorGrade = new ColorGradeGroup(context);

        brightnessFilter.addTarget(twoParamPass);
        twoParamPass.addTarget(colorGrade);
        SourcePassD sourcePassD = new SourcePassD();
        colorGrade.addTarget(sourcePassD);

        filterInput.addTarget(sourcePassD);

        sourcePassD.setSource(this);
        sourcePassD.setInput(colorGrade, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(brightnessFilter);
        addFilter(filterInput);
        addNode(twoParamPass);
        addNode(colorGrade);
        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        brightnessFilter.setParam(name, progress);
    }
}
