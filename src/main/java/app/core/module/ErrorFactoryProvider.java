package app.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.api.ErrorBodyParser;

import com.squareup.moshi.Moshi;

/**
 * Provides an ErrorBodyParser built on the Moshi from moshiProvider, a new one on every get().
 */
public final class ErrorFactoryProvider implements Factory {
    public final CoreModule module;
    public final Provider<Moshi> moshiProvider;

    public ErrorFactoryProvider(CoreModule module, Provider<Moshi> moshiProvider) {
        this.module = module;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public Object get() {
        CoreModule module = this.module;
        Moshi moshi = moshiProvider.get();
        if (module == null) {
            // A null module fails here with NullPointerException, after moshiProvider was already
            // queried.
            throw null;
        }
        ErrorBodyParser result = new ErrorBodyParser(moshi);
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
