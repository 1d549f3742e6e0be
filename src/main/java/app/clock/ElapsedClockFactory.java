/*
 * A Dagger factory that builds a new ElapsedClock on every get(); Holder creates the shared
 * factory instance the first time it is accessed.
 */
package app.clock;

import dagger.internal.Factory;

public final class ElapsedClockFactory implements Factory<ElapsedClock> {

    public static final class Holder {
        public static final ElapsedClockFactory instance = new ElapsedClockFactory();
    }

    @Override
    public ElapsedClock get() {
        return new ElapsedClock();
    }

}
