/*
 * Stateless singleton listener passed to SdkConfig; it overrides no methods.
 */
package com.belsaren.quanodor.free;

import quanodor.ConfigListener;

final class PassThroughFilter implements ConfigListener {
    public static final PassThroughFilter INSTANCE = new PassThroughFilter();
}
