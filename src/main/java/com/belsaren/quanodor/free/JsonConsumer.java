/*
 * Stateless singleton registered with ListenerHolder in initAdSdk. Each JSON object it receives
 * gets device information added through DeviceInfo3.
 */
package com.belsaren.quanodor.free;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.DeviceInfo3;
import quanodor.JsonCallback;

final class JsonConsumer implements JsonCallback {
    public static final JsonConsumer INSTANCE = new JsonConsumer();

    @Override
    public final void onResult(JSONObject json) throws JSONException {
        DeviceInfo3.putDeviceInfo(json);
    }
}
