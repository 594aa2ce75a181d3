// Stand-in for an ML kit internal: the service factory ServiceCache asks for.
package com.huawei.hms.mlsdk.internal.client.http;

import com.huawei.hms.mlsdk.common.MLApplication;

/** Hands ServiceCache the service factory of the ML application (the plain ServiceFactory). */
final class ServiceFactoryHolder {
    private ServiceFactoryHolder() {
    }

    static final class ServiceProvider {
        private ServiceProvider() {
        }

        static ServiceFactory get(MLApplication application) {
            return new ServiceFactory(application) {
            };
        }
    }
}
