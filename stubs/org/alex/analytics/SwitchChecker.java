// Replacement for the analytics library's switch check.
package org.alex.analytics;

public final class SwitchChecker {
    private SwitchChecker() {
    }

    public static boolean check(AnalyticsSwitches.Switch value) {
        return value != null && value.isEnabled();
    }
}
