/*
 * A Kotlin function reference to ApiClient.register, bound to one ApiClient receiver. invoke
 * builds the signature lazily with Single.fromCallable, so the clock is read when the request is
 * subscribed rather than when it is built. It then flatMaps the signature into the register call
 * and unwraps the UserData.
 */
package app.user;

import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;

import app.api.ApiClient;
import app.api.Md5SignatureCallable;
import app.api.RegisterMapper;
import ru.vellanix.wifirelite.common.model.entity.UserData;

public final class RegisterFunction extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
    public RegisterFunction(ApiClient apiClient) {
        super(1, apiClient);
    }

    @Override
    public final String getName() {
        return "register";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ApiClient.class);
    }

    @Override
    public final String getSignature() {
        return "register(Ljava/lang/String;)Lio/reactivex/Single;";
    }

    @Override
    public Object invoke(Object o) {
        String userId = (String) o;
        ApiClient apiClient = (ApiClient) this.receiver;
        // The literal "register" fills the signature's secret slot.
        Single signature = Single.fromCallable(new Md5SignatureCallable<>(apiClient, userId, "register"));
        RegisterMapper mapper = new RegisterMapper<>(apiClient, userId);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        return apiClient.unwrap(signature.flatMap(mapper));

    }
}
