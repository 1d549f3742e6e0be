package app.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.api.ApiClient;
import app.cache.rx.mapping.ErrorFactory;
import app.clock.Clock;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

/**
 * Builds a new ApiClient on every get() from seven injected providers.
 */
public final class ApiServiceProvider implements Factory {
    public final CoreModule module;
    public final Provider<String> baseUrl;
    public final Provider<String> userAgent;
    public final Provider<String> cacheKey;
    public final Provider<OkHttpClient> client;
    public final Provider<Moshi> converterFactory;
    public final Provider<ErrorFactory<?>> eventReporter;
    public final Provider<Clock> timeMsProvider;

    public ApiServiceProvider(
            CoreModule module,
            Provider<String> baseUrl,
            Provider<String> userAgent,
            Provider<String> cacheKey,
            Provider<OkHttpClient> client,
            Provider<Moshi> converterFactory,
            Provider<ErrorFactory<?>> eventReporter,
            Provider<Clock> timeMsProvider) {
        this.module = module;
        this.baseUrl = baseUrl;
        this.userAgent = userAgent;
        this.cacheKey = cacheKey;
        this.client = client;
        this.converterFactory = converterFactory;
        this.eventReporter = eventReporter;
        this.timeMsProvider = timeMsProvider;
    }

    @Override
    public Object get() {
        CoreModule module = this.module;
        // Every dependency is fetched before the module null check, so a null module still
        // triggers all seven providers.
        String baseUrl = this.baseUrl.get();
        String userAgent = this.userAgent.get();
        String cacheKey = this.cacheKey.get();
        OkHttpClient client = this.client.get();
        Moshi converterFactory = this.converterFactory.get();
        ErrorFactory eventReporter = this.eventReporter.get();
        Clock clock = timeMsProvider.get();
        if (module == null) {
            throw null;
        }
        // Argument order differs from field order: client, converterFactory and eventReporter come
        // before userAgent and cacheKey. Keep it matched to ApiClient's constructor.
        ApiClient result = new ApiClient(
                baseUrl,
                client,
                converterFactory,
                eventReporter,
                userAgent,
                cacheKey,
                new TimeMsReference(clock));
        // The clock is passed on wrapped in a TimeMsReference, not as a plain long value.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
