/*
 * Collects sensor readings through a SensorCollector and stores them as JSON text in the info
 * event. It finishes either when every registered sensor has reported or when the configured
 * timeout fires. Both paths go through onResult, which records non-null data and then hands off to
 * TimedTask.
 */
package com.startapp.sdk.adsbase.tasks;

import android.content.Context;

import com.startapp.sdk.adsbase.infoevents.InfoEventListener;
import com.startapp.sdk.adsbase.remoteconfig.MetaData;
import com.startapp.sdk.adsbase.sensors.SensorCollector;

import java.util.concurrent.TimeUnit;

/**
 * 传感数据处理器
 */
public final class SensorTimedTask extends TimedTask {

    /**
     * 传感数据处理器
     *
     * @param context            上下文
     * @param completionCallback 完成的任务
     * @param infoEvent          信息事件监听器
     */
    public SensorTimedTask(Context context, Runnable completionCallback, InfoEventListener infoEvent) {
        super(context, completionCallback, infoEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override 
    protected final void doWork() {
        try {
            long timeout = TimeUnit.SECONDS.toMillis(MetaData.getInstance().getSensorsConfig().getTimeoutSeconds());
            final SensorCollector collector = new SensorCollector(this.context, this);
            // The timeout path unregisters and delivers the partial JSON, which is null if no
            // event arrived.
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    collector.unregisterSensors();
                    onResult(collector.getSensorsJson());
                }
            }, timeout);
            // The timeout is posted before registering, so if all sensors report first, the base
            // onResult can remove it.
            collector.registerSensors();
        } catch (Exception e) {
            // Only Exception is caught here; on failure the task completes with null.
            onResult(null);
        }
    }

    /**
     * 处理任务结果
     * @param result 执行任务的结果
     */
    @Override 
    public final void onResult(Object result) {
        // A null result leaves the sensor data unset.
        if (result != null) {
            infoEvent.setSensorsData(result.toString());
        }
        super.onResult(result);
    }
}
