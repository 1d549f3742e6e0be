/*
 * The second step of registration: it receives the signature string emitted by
 * Md5SignatureCallable and sends the register request for the stored user id.
 */
package app.api;

import io.reactivex.functions.Function;

public final class RegisterMapper<T, R> implements Function {
    public final ApiClient client;
    public final String userId;
    public RegisterMapper(ApiClient client, String userId) {
        super();
        this.client = client;
        this.userId = userId;
    }

    @Override
    public Object apply(Object o) {
        String secret = (String) o;
        // The stored client id is sent as the client parameter.
        return client.service.register(this.userId, secret, this.client.clientId);
    }
}
