package com.yandex.metrica.n;

import android.location.Location;
import android.location.LocationListener;
import android.util.Log;

import k.c.b.c.h.e;

/**
 * Casts the success value to Location and hands it to the wrapped listener. Any other type throws
 * ClassCastException.
 */
public class b implements e {

    public final LocationListener a;

    public b(LocationListener a) {
        this.a = a;
    }

    @Override
    public void d(Object obj) {
        Location value = (Location) obj;
        Log.d("[GplOnSuccessListener]", "onSuccess: " + value);
        this.a.onLocationChanged(value);
    }
}
