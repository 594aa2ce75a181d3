// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.remoteconfig;

public class SensorsConfig {
    public static com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getAmbientTemperatureSensor() {
        return null;
    }
    public static com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getGravitySensor() {
        return null;
    }
    public static com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getGyroscopeUncalibratedSensor() {
        return null;
    }
    public static com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getLightSensor() {
        return null;
    }
    public static com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getLinearAccelerationSensor() {
        return null;
    }
    public static com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getMagneticFieldSensor() {
        return null;
    }
    public static com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getPressureSensor() {
        return null;
    }
    public static com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getRelativeHumiditySensor() {
        return null;
    }
    public static com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig getRotationVectorSensor() {
        return null;
    }
}
