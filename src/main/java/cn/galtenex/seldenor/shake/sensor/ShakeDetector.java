/*
 * Detects phone shakes with the accelerometer through one shared instance built on the application
 * context. start registers the instance with a single listener. A reading above 17 on any axis
 * marks a shake and schedules a task 500 ms later, and that task calls the listener and re-arms
 * detection. Vibration only happens when vibrateOnShake is set, and it starts false. stop
 * unregisters the sensor and drops any pending task and the listener.
 */
package cn.galtenex.seldenor.shake.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;

import vellanix.ezcx.net.apublic.base.App2;

public class ShakeDetector implements SensorEventListener {
    private Context context = App2.appContext;
    private SensorManager sensorManager;
    OnShakeListener listener;
    private boolean shakeTriggered = false;
    private Vibrator vibrator;
    private boolean vibrateOnShake = false;
    /**
     * Created with the looper of the thread that first builds the instance; the delayed callback
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private ShakeResetTask resetTask;
    private static ShakeDetector instance;
    private boolean listening = false;

    private ShakeDetector() {
    }

    /**
     * Lazily creates the single instance. The check inside the class lock stops two threads from
     * both constructing one.
     */
    public static ShakeDetector getInstance() {
        if (ShakeDetector.instance == null) {
            synchronized (ShakeDetector.class) {
                if (ShakeDetector.instance == null) {
                    ShakeDetector.instance = new ShakeDetector();
                }
            }
        }
        return ShakeDetector.instance;
    }

    public void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(1000);
    }

    public void start(OnShakeListener onShakeListener) {
        // While it is already listening, a second call is ignored and keeps the original listener.
        // listening becomes true only when an accelerometer exists, so without one, later calls
        // try again.
        if (listening) return;

        listener = onShakeListener;
        resetTask = new ShakeResetTask();

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                listening = true;
            }
        }
    }

    /**
     * Clears state only if start has fetched the sensor manager. Removing the handler's messages
     * cancels a shake still waiting to be delivered.
     */
    public void stop() {
        listening = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            handler.removeCallbacksAndMessages(null);
            shakeTriggered = false;
            resetTask = null;
            listener = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // a strong acceleration on any axis counts as a shake; further shakes are ignored until the task has run
            if ((Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) && !shakeTriggered) {
                shakeTriggered = true;
                handler.postDelayed(resetTask, 500);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Runs 500 ms after a detected shake. The flag is cleared only when a listener is present, so
     * with no listener, detection stays blocked until stop resets it.
     */
    class ShakeResetTask implements Runnable {
        @Override
        public void run() {
            if (vibrateOnShake) {
                vibrate();
            }

            if (listener != null) {
                listener.onShake();
                shakeTriggered = false;
            }
        }
    }

    public interface OnShakeListener {
        void onShake();
    }
}
