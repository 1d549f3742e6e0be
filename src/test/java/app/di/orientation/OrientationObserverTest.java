/*
 * Drives OrientationObserver with Robolectric's shadow sensor manager. The test registers a fake
 * accelerometer and subscribes to orientationObservable. It then pushes x/y gravity readings and
 * checks which orientations come out and in what order. Cancelling the subscriber must leave the
 * manager with no listeners.
 */
package app.di.orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import app.di.orientation.OrientationObserver.Orientation;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Accelerometer readings become distinct orientations; cancelling stops listening to the sensor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrientationObserverTest {

    @Test
    public void emitsDistinctOrientationsUntilCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow lets the test add sensors and deliver events straight to registered
        // listeners.
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before the observer subscribes, so the observer finds an accelerometer to listen
        // to.
        sensors.addSensor(accelerometer);

        TestSubscriber<Orientation> orientations = new OrientationObserver(context).orientationObservable.test();
        send(sensors, accelerometer, 0f, 9.8f);   // upright: 0 degrees
        send(sensors, accelerometer, 0f, 9.7f);   // still upright
        send(sensors, accelerometer, 9.8f, 0f);   // on its left side: 270 degrees
        send(sensors, accelerometer, -9.8f, 0f);  // on its right side: 90 degrees
        send(sensors, accelerometer, 0f, -9.8f);  // upside down: 180 degrees
        // Five readings give four values: the second upright reading maps to PORTRAIT again and is
        // not re-emitted.
        orientations.assertValues(Orientation.PORTRAIT, Orientation.LANDSCAPE, Orientation.REVERSE_LANDSCAPE,
                Orientation.REVERSE_PORTRAIT);

        orientations.cancel();
        // Cancelling must unregister the listener from the sensor manager.
        assertTrue(sensors.getListeners().isEmpty());
    }

    private static void send(ShadowSensorManager sensors, Sensor sensor, float x, float y) {
        // Builds an event with the given x and y and zero on the z axis, then hands it to every
        // listener registered on the shadow manager.
        SensorEvent event = SensorEventBuilder.newBuilder(sensor, new float[] {x, y, 0f}).build();
        sensors.sendSensorEventToListeners(event);
    }
}
