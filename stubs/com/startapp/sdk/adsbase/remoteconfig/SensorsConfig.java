// Stand-in for a StartApp SDK internal: the sensor settings of the meta data (every sensor off by default).
package com.startapp.sdk.adsbase.remoteconfig;

/**
 * Every sensor getter returns the same BaseSensorConfig instance, whose enabled flag stays false
 * because nothing sets it.
 */
public class SensorsConfig {
    private final BaseSensorConfig disabled = new BaseSensorConfig();
    private int timeoutSeconds = 10;

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getAmbientTemperatureSensor() {
        return disabled;
    }
    public com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getGravitySensor() {
        return disabled;
    }
    public com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getGyroscopeUncalibratedSensor() {
        return disabled;
    }
    public com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getLightSensor() {
        return disabled;
    }
    public com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getLinearAccelerationSensor() {
        return disabled;
    }
    public com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getMagneticFieldSensor() {
        return disabled;
    }
    public com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getPressureSensor() {
        return disabled;
    }
    public com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getRelativeHumiditySensor() {
        return disabled;
    }
    public com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getRotationVectorSensor() {
        return disabled;
    }
}
