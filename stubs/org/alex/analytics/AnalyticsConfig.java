// Replacement for the analytics library's configuration base: the app's configuration (e) that AnalyticsInit starts with.
package org.alex.analytics;

public abstract class AnalyticsConfig implements e {
}
