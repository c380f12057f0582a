/*
 * Listens to the accelerometer and calls a shake listener whenever any axis reading exceeds 15
 * m/s² in magnitude. start registers one lazily created listener at the normal sensor rate and
 * stop unregisters it. The enabled flag mutes callbacks without unregistering.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector {

    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    private boolean enabled = true;
    private OnShakeListener shakeListener;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        enabled = true;
        // The listener is created only once, so a repeated start registers the same instance
        // again.
        if (sensorListener == null) {
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                        if (enabled == false) {
                            return;
                        }

                        float[] swap = event.values;
                        // Gravity alone is about 9.8 m/s², so the device has to move sharply for
                        // an axis to pass 15. Every qualifying event calls onShake, so one shake
                        // can report several times.
                        if (Math.abs(swap[0]) > 15 || Math.abs(swap[1]) > 15 || Math.abs(swap[2]) > 15) {
                            if (shakeListener != null) {
                                shakeListener.onShake();
                            }
                        }

                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
        }
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Clearing the flag also drops events that arrive after unregistering; calling stop before
     * start does nothing.
     */
    public void stop() {
        enabled = false;
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.shakeListener = listener;
    }

    public interface OnShakeListener {
        void onShake();
    }
}
