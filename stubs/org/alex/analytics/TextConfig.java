// Stand-in for the analytics SDK's text-report config: the prefix its text reports are logged under.
package org.alex.analytics;

public class TextConfig {
    private final String prefix;

    public TextConfig(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
