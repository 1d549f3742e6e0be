package app.core.module;

import app.api.ApiClient;
import app.cache.rx.mapping.ErrorFactory;
import app.clock.Clock;

import k.f.a.a0;

import okhttp3.OkHttpClient;

/**
 * Builds a new ApiClient on every get() from seven injected providers.
 */
public final class ApiServiceProvider implements l.a.b {
    public final CoreModule module;
    public final n.a.a<String> baseUrl;
    public final n.a.a<String> userAgent;
    public final n.a.a<String> cacheKey;
    public final n.a.a<OkHttpClient> client;
    public final n.a.a<a0> converterFactory;
    public final n.a.a<ErrorFactory<?>> eventReporter;
    public final n.a.a<Clock> timeMsProvider;

    public ApiServiceProvider(
            CoreModule module,
            n.a.a<String> baseUrl,
            n.a.a<String> userAgent,
            n.a.a<String> cacheKey,
            n.a.a<OkHttpClient> client,
            n.a.a<a0> converterFactory,
            n.a.a<ErrorFactory<?>> eventReporter,
            n.a.a<Clock> timeMsProvider) {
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
        a0 converterFactory = this.converterFactory.get();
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
        k.c.b.c.c.q.b.i(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
