/*
 * Builds a fixed filter graph. The input is brightened by 0.05 and vignetted, then SourcePassD
 * combines that result with the plain frame from filterInput; the adjustable parameter reaches
 * only the brightness stage.
 */
package quanodor;

import android.content.Context;

/** Warm tone curve with a soft vignette, blended with the original. */
public class RingoGroup extends FilterGroup2 {
    public BrightnessFilter brightnessFilter;
    public FilterInput filterInput = new FilterInput();

    public RingoGroup(Context context) {
        brightnessFilter = new BrightnessFilter(context, StringDecryptor.decrypt(""));
        brightnessFilter.setBrightness(0.05f);
        VignetteFilter vignetteFilter = new VignetteFilter(context, 2, 3);

        brightnessFilter.addTarget(vignetteFilter);
        SourcePassD sourcePassD = new SourcePassD();
        vignetteFilter.addTarget(sourcePassD);
        filterInput.addTarget(sourcePassD);
        sourcePassD.setSource(this);
        // Slot order matters to SourcePassD: the vignetted picture goes in slot 0 and the plain
        // frame in slot 1.
        sourcePassD.setInput(vignetteFilter, 0);
        sourcePassD.setInput(filterInput, 1);

        addFilter(brightnessFilter);
        addFilter(filterInput);
        addNode(vignetteFilter);
        setOutput(sourcePassD);
    }

    @Override
    public void setParam(String name, float progress) {
        // Only the brightness filter takes named parameters; the vignette and the blend keep their
        // construction settings.
        brightnessFilter.setParam(name, progress);
    }
}
