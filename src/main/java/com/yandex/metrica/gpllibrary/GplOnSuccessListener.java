/*
 * Forwards a successful location task result to a platform LocationListener. The result is cast to
 * Location, logged at debug level, and then passed to onLocationChanged.
 */
package com.yandex.metrica.gpllibrary;

import android.location.Location;
import android.location.LocationListener;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

class GplOnSuccessListener implements OnSuccessListener {

    public final LocationListener a;

    GplOnSuccessListener(LocationListener a) {
        this.a = a;
    }

    @Override
    public void onSuccess(Object obj) {
        Location value = (Location) obj;
        Log.d("[GplOnSuccessListener]", "onSuccess: " + value);
        this.a.onLocationChanged(value);
    }
}
