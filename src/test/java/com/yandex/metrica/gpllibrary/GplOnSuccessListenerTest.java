/*
 * Checks that GplOnSuccessListener hands a successful location result to the listener it wraps.
 */
package com.yandex.metrica.gpllibrary;

import static org.junit.Assert.*;

import android.app.Application;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GplOnSuccessListenerTest {

    @Test
    public void successfulLookupHandsTheLocationToTheListener() {
        List<Location> received = new ArrayList<>();
        Location location = new Location("fused");
        location.setLatitude(55.75);
        new GplOnSuccessListener(received::add).onSuccess(location);
        // The wrapped listener must receive the very same Location instance, exactly once.
        assertEquals(1, received.size());
        assertSame(location, received.get(0));
    }
}
