/*
 * Binds a prefix taken from a TextConfig and sends each added text under it through TextReporter;
 * addText returns this, so calls can be chained.
 */
package quanodor;

import org.alex.analytics.TextConfig;

public class TextReportBuilder extends TextReporter {
    protected String prefix;

    private TextReportBuilder(String prefix) {
        this.prefix = prefix;
    }

    public static TextReportBuilder create(TextConfig config) {
        return new TextReportBuilder(config.getPrefix());
    }

    public TextReportBuilder addText(String text) {
        super.sendText(this.prefix, text);
        return this;
    }
}
