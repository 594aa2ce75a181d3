// Replacement for the analytics library's parameter hook: fills common parameters into an event bundle.
package org.alex.analytics.params;

import android.os.Bundle;

public interface ParamProvider {
    void putParams(Bundle bundle);
}
