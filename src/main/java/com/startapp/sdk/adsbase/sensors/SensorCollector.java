/*
 * Takes readings from a set of device sensors enabled by remote config and hands them to a
 * callback as JSON. The constructor maps each enabled sensor type to its minimum API level and
 * sampling period. registerSensors registers one shared listener for every type the device
 * supports, counting them. Each event goes into a SensorSnapshot; when the snapshot holds as many
 * distinct types as were registered, the listener unregisters and passes getSensorsJson to the
 * callback. Other callers, such as a timeout, may also unregister and read the partial JSON at any
 * point.
 */
package com.startapp.sdk.adsbase.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.startapp.common.ResultCallback;
import com.startapp.sdk.adsbase.remoteconfig.BaseSensorConfig;
import com.startapp.sdk.adsbase.remoteconfig.MetaData;
import com.startapp.sdk.adsbase.remoteconfig.SensorsConfig;

import java.util.HashMap;

import org.json.JSONArray;

import quanodor.StringDecryptor;

/**
 * <p>
 *     获取传感器数据和快照
 *
 *     1）注册监听：{@link #registerSensors()}
 *     2）反注册监听 {@link #unregisterSensors()}
 *     3）当 {@link SensorEventListener#onSensorChanged(SensorEvent)} 收齐所有已注册类型时触发 {@link #callback}
 *     可通过调用{@link #getSensorsJson()}获取传感器数据
 * </p>
 */
public final class SensorCollector {
    private SensorManager sensorManager;
     /**
      * 任务监听接口
      */
    protected ResultCallback callback;
     /**
      * 监听接口
      */
    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event) {
            // addEvent returns the number of distinct types held, so reaching registeredCount
            // means every registered sensor has reported at least once; with zero registered
            // sensors no event arrives and only an external timeout ends the collection.
            if (SensorCollector.this.snapshot.addEvent(event) == SensorCollector.this.registeredCount) {
                SensorCollector.this.unregisterSensors();

                if (callback != null) {
                    callback.onResult(SensorCollector.this.getSensorsJson());
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * 传感器状态
     */
    protected SensorSnapshot snapshot;
     /**
      * 注册传感器个数
      */
    private int registeredCount;
     /**
      * key 为传感器类型，value为对应的状态数据
      */
    private HashMap<Integer, SensorSettings> configs = null;

    /**
     * <pre>
     * 构造器
     * </pre>
     *
     * @param context 上下文
     * @param callback 任务监听接口
     */
    public SensorCollector(Context context, ResultCallback callback) {
        this.snapshot = new SensorSnapshot();
        this.sensorManager = (SensorManager) context.getSystemService(SensorManager.class);
        this.callback = callback;
        this.registeredCount = 0;
        this.configs = new HashMap<>();
        SensorsConfig config = MetaData.getInstance().getSensorsConfig();
        // The numbers are android.hardware.Sensor type constants: 13 ambient temperature, 9
        // gravity, 5 light, 10 linear acceleration, 2 magnetic field, 6 pressure, 12 relative
        // humidity, 11 rotation vector, 16 uncalibrated gyroscope.
        addSensor(13, config.getAmbientTemperatureSensor());
        addSensor(9, config.getGravitySensor());
        addSensor(5, config.getLightSensor());
        addSensor(10, config.getLinearAccelerationSensor());
        addSensor(2, config.getMagneticFieldSensor());
        addSensor(6, config.getPressureSensor());
        addSensor(12, config.getRelativeHumiditySensor());
        addSensor(11, config.getRotationVectorSensor());
        addSensor(16, config.getGyroscopeUncalibratedSensor());
    }

    /**
     * 注册传感器监听器
     */
    public final void registerSensors() {
        // HashMap iteration order is unspecified, so sensors register in no fixed order; a type is
        // skipped when the device SDK is below its minimum or there is no default sensor for it.
        for (Integer type : this.configs.keySet()) {
            SensorSettings settings = this.configs.get(type);
            if (Build.VERSION.SDK_INT >= settings.getMinSdk()) {
                Sensor sensor = this.sensorManager.getDefaultSensor(type.intValue());

                if (sensor != null) {
                    this.sensorManager.registerListener(this.listener, sensor, settings.getSamplingPeriod());
                    // Counts only sensors actually registered, so the completion check in the
                    // listener compares against sensors that can report.
                    this.registeredCount++;
                }
            }
        }
    }

    /**
     * 反注册传感器监听器
     */
    public final void unregisterSensors() {
        // Removes the listener from every sensor at once; it is called both when all types have
        // reported and by callers on timeout.
        this.sensorManager.unregisterListener(this.listener);
    }

    /**
     * 获取传感器Json信息
     * @return Json
     */
    public final JSONArray getSensorsJson() {
        try {
            // Returns null on any exception while building JSON, and also when nothing was
            // recorded, since toJson returns null for an empty snapshot.
            return this.snapshot.toJson();
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * 按配置添加要监听的传感器
     *
     * @param type 传感器类型
     * @param conf 传感数据配置
     */
    private void addSensor(int type, BaseSensorConfig conf) {
        // Disabled sensors never enter the map, so they are neither registered nor counted.
        if (conf.isEnabled()) {
            this.configs.put(type, new SensorSettings(conf.getMinApiLevel(), conf.getDelay()));
        }
    }

    /**
     * The sampling period is passed unchanged to SensorManager.registerListener.
     */
    final class SensorSettings {
        private int minSdk;
        private int samplingPeriod;

        public SensorSettings(int minSdkVersion, int samplingPeriod) {
            this.minSdk = minSdkVersion;
            this.samplingPeriod = samplingPeriod;
        }

        public final int getMinSdk() {
            return this.minSdk;
        }

        public final int getSamplingPeriod() {
            return this.samplingPeriod;
        }
    }
}
