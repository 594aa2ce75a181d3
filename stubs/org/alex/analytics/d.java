// Stand-in for the analytics library's options (org.alex.analytics.a.a(option, enabled)).
package org.alex.analytics;

public enum d {
    k
}
