/*
 * Dagger factory for AppVersion. InstanceHolder keeps a single lazily created factory, yet every
 * get() still returns a new AppVersion.
 */
package app.info;

import dagger.internal.Factory;

public final class AppVersion_Factory implements Factory
{
    @Override
    public Object get() {
        return new AppVersion();
    }

    public static final class InstanceHolder {
        public static final AppVersion_Factory INSTANCE;

        static {
            INSTANCE = new AppVersion_Factory();
        }
    }
}
