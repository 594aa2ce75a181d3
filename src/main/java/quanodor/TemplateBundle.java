/*
 * Result of ZipUtils.parseTemplate: the raw descriptor text plus the header and overlay items
 * parsed from it.
 */
package quanodor;

import java.util.List;

public class TemplateBundle {
    public MaterialItem2 template;
    public List<OverlayItem> elements;
    public MaterialItem header;
    public String rawJson;

    @Override
    public String toString() {
        return super.toString();
    }
}
