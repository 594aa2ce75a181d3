// Replacement for the analytics library's log record: a text log line (the second argument names its source).
package org.alex.analytics.biz.core.domain;

public class LogData {
    private final String data;

    public LogData(String data, String source) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
