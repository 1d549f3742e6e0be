/*
 * Builds an ApiClient each time get() is called, pulling the base URL, client id, salt,
 * OkHttpClient, Moshi, error factory and clock from their providers. The clock is wrapped in a
 * TimeMsReference, so ApiClient receives a property reference to read the time from rather than a
 * fixed value. Every provider is queried before the module is checked, so a null module throws
 * only after all seven have been asked for values.
 */
package app.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.api.ApiClient;
import app.cache.rx.mapping.ErrorFactory;
import app.clock.Clock;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public final class ApiClientProvider implements Factory {
    public final CoreModule module;
    public final Provider<String> baseUrl;
    public final Provider<String> clientId;
    public final Provider<String> salt;
    public final Provider<OkHttpClient> client;
    public final Provider<Moshi> moshi;
    public final Provider<ErrorFactory<?>> errorFactory;
    public final Provider<Clock> clock;

    public ApiClientProvider(
            CoreModule module,
            Provider<String> baseUrl,
            Provider<String> clientId,
            Provider<String> salt,
            Provider<OkHttpClient> client,
            Provider<Moshi> moshi,
            Provider<ErrorFactory<?>> errorFactory,
            Provider<Clock> clock) {
        this.module = module;
        this.baseUrl = baseUrl;
        this.clientId = clientId;
        this.salt = salt;
        this.client = client;
        this.moshi = moshi;
        this.errorFactory = errorFactory;
        this.clock = clock;
    }

    @Override
    public Object get() {
        CoreModule module = this.module;
        String baseUrl = this.baseUrl.get();
        String clientId = this.clientId.get();
        String salt = this.salt.get();
        OkHttpClient client = this.client.get();
        Moshi moshi = this.moshi.get();
        ErrorFactory errorFactory = this.errorFactory.get();
        Clock clock = this.clock.get();
        // throw null raises NullPointerException; the module is not otherwise used in get(), so
        // this check is all it contributes.
        if (module == null) {
            throw null;
        }
        // Argument order differs from field order: client, moshi and errorFactory come
        // before clientId and salt. Keep it matched to ApiClient's constructor.
        ApiClient result = new ApiClient(
                baseUrl,
                client,
                moshi,
                errorFactory,
                clientId,
                salt,
                new TimeMsReference(clock));
        // A freshly constructed object is never null, so this check cannot fail here; it keeps the
        // non-null contract of a provides method.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
