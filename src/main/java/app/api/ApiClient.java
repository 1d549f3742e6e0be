/*
 * Builds a Retrofit client and exposes the resulting ApiService proxy, along with the clock, salt
 * and client id that request signing reads later. The constructor checks the base URL, installs a
 * Moshi JSON converter and a call adapter that wraps the RxJava 2 adapter together with the given
 * ErrorFactory, checks ApiService, and then creates the proxy. Md5SignatureCallable and
 * RegisterMapper read the public fields when the register call is signed and sent. unwrap removes
 * the Response envelope from any Single that the service returns.
 */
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

import com.squareup.moshi.Moshi;

import io.reactivex.Single;

import okhttp3.OkHttpClient;

import okhttp3.HttpUrl;

import ru.vellanix.wifirelite.common.api.Response;

import app.cache.rx.mapping.ErrorFactory;
import app.cache.rx.mapping.RxCallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApiClient {

    /**
     * Supplies the current time in milliseconds, and Md5SignatureCallable reads it each time a
     * signature is computed.
     */
    public final kotlin.jvm.functions.Function0<Long> clock;
    /**
     * Md5SignatureCallable appends this after ";salt=" in every signature input.
     */
    public final String salt;
    public final String clientId;
    public final ApiService service;

    /**
     * baseUrl is the HTTP endpoint. clientId is stored separately and later sent as register's
     * client value.
     */
    public ApiClient(String baseUrl, OkHttpClient client, Moshi moshi, ErrorFactory<?> errorFactory, String clientId, String salt, kotlin.jvm.functions.Function0<Long> clock) {
        this.clientId = clientId;
        this.salt = salt;
        this.clock = clock;
        // Builds the Retrofit instance and the ApiService proxy.
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl url = HttpUrl.get(baseUrl);
        Objects.requireNonNull(url, "baseUrl == null");
        List<String> pathSegments = url.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + url);
        }
        if (moshi == null) {
            throw new NullPointerException("moshi == null");
        }
        converterFactories.add(Objects.requireNonNull(MoshiConverterFactory.create(moshi), "factory == null"));
        RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();
        // Retrofit tries adapter factories in the order they were added, so this one is asked
        // before the built-in adapters for the Single return types; it receives errorFactory,
        // whose create method turns an HttpException into the error to report.
        callAdapterFactories.add(Objects.requireNonNull(new RxCallAdapterFactory(rxFactory, errorFactory), "factory == null"));
        okhttp3.Call.Factory callFactory = Objects.requireNonNull(Objects.requireNonNull(client, "client == null"), "factory == null");
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callFactory(callFactory).baseUrl(url);
        retrofitBuilder.callAdapterFactories().addAll(callAdapterFactories);
        retrofitBuilder.converterFactories().addAll(converterFactories);
        Retrofit retrofit = retrofitBuilder.build();
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks ApiService and every interface it extends, breadth first, and rejects any of them
        // that declares type parameters; the message also names ApiService when the offending type
        // is a superinterface.
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(ApiService.class);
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
        // The proxy turns each ApiService method call into an HTTP request built from that
        // method's annotations.
        this.service = retrofit.create(ApiService.class);
    }
    /**
     * Replaces each Response envelope with its data field through ResponseBodyMapper; if that
     * field is null, RxJava 2 fails the Single with a NullPointerException.
     */
    public final <T> Single<T> unwrap(Single<Response<T>> single){
        return single.map(ResponseBodyMapper.INSTANCE);
    }
}
