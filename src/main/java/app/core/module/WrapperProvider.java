package app.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.api.ErrorBodyParser;

import com.squareup.moshi.Moshi;

/**
 * Provides an ErrorBodyParser built on the Moshi from clientProvider, a new one on every get().
 */
public final class WrapperProvider implements Factory {
    public final CoreModule module;
    public final Provider<Moshi> clientProvider;

    public WrapperProvider(CoreModule module, Provider<Moshi> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        CoreModule module = this.module;
        Moshi client = clientProvider.get();
        if (module == null) {
            // A null module fails here with NullPointerException, after clientProvider was already
            // queried.
            throw null;
        }
        ErrorBodyParser result = new ErrorBodyParser(client);
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
