package app.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import k.f.a.a0;

import io.reactivex.Single;

import okhttp3.OkHttpClient;

import p.y;

import ru.vellanix.wifirelite.common.api.Response;

import app.cache.rx.mapping.ErrorFactory;
import app.cache.rx.mapping.RxCallAdapterFactory;

import s.b0;
import s.f0;
import s.g0;
import s.j_2;
import s.k_2;
import s.x;

public final class ApiClient {

    public final o.p.a.a<Long> clock;
    public final String salt;
    public final String baseUrl;
    public final ApiService service;

    /**
     * baseUrl is the HTTP endpoint. baseUrl0 is stored separately and later sent as register's
     * client value.
     */
    public ApiClient(String baseUrl, OkHttpClient client, a0 moshi, ErrorFactory<?> errorFactory, String baseUrl0, String salt, o.p.a.a<Long> clock) {
        this.baseUrl = baseUrl0;
        this.salt = salt;
        this.clock = clock;
        // Builds the Retrofit instance and the ApiService proxy.
        b0 platform = b0.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        y.a urlBuilder = new y.a();
        urlBuilder.d(null, baseUrl);
        y url = urlBuilder.a();
        Objects.requireNonNull(url, "baseUrl == null");
        List<String> pathSegments = url.g;
        // The last path segment is empty only for a trailing '/': a base ending in "/api/" passes,
        // one ending in "/api" throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + url);
        }
        if (moshi == null) {
            throw new NullPointerException("moshi == null");
        }
        converterFactories.add((j_2.a) Objects.requireNonNull(new s.m0.a.a(moshi, false, false, false), "factory == null"));
        s.l0.a.h_2 rxFactory = new s.l0.a.h_2(null, false);
        callAdapterFactories.add((s.e.a) Objects.requireNonNull(new RxCallAdapterFactory(rxFactory, errorFactory), "factory == null"));
        // A null client is rejected here with "client == null".
        p.f.a callFactory = Objects.requireNonNull((p.f.a) Objects.requireNonNull(client, "client == null"), "factory == null");
        p.f.a factory = callFactory == null ? new OkHttpClient(new OkHttpClient.a()) : callFactory;
        Executor executor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        k_2 defaultFactory = new k_2(executor);
        // Caller factories come before the platform defaults, so RxCallAdapterFactory is consulted
        // first.
        adapterFactories.addAll(platform.a ? Arrays.asList(new s.e.a[]{s.h_2.a, defaultFactory}) : Collections.singletonList(defaultFactory));
        // Capacity is s.c plus the given factories plus one optional platform converter. For
        // example, one Moshi factory with platform.a set gives 3.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        converters.add(new s.c());
        converters.addAll(converterFactories);
        converters.addAll(platform.a ? Collections.singletonList(x.a) : Collections.emptyList());
        g0 retrofit = new g0(factory, url, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), executor,
                false);
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(ApiService.class);
        // Breadth-first walk over ApiService and all superinterfaces. Any generic one aborts
        // construction with its name in the message.
        while (!deque.isEmpty()) {
            Class type = (Class) deque.removeFirst();
            if (type.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(type.getName());
                if (type != ApiService.class) {
                    builder.append(" which is an interface of ");
                    builder.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, type.getInterfaces());
        }
        if (retrofit.f) {
            b0 currentPlatform = b0.c;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if ((currentPlatform.a && method.isDefault() ? 1 : 0) == 0 && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        this.service = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class},
                new f0(retrofit, ApiService.class));
    }
    /**
     * Maps each Response to its data field through ResponseBodyMapper.
     */
    public final <T> Single<T> unwrap(Single<Response<T>> single){
        return single.j(ResponseBodyMapper.INSTANCE);
    }
}
