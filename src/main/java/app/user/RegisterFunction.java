package app.user;

import io.reactivex.Single;

import app.api.ApiClient;
import app.api.Md5SignatureCallable;
import app.api.RegisterMapper;
import ru.vellanix.wifirelite.common.model.entity.UserData;

public final class RegisterFunction extends o.p.b.f implements o.p.a.l_2<String, Single<UserData>> {
    public RegisterFunction(ApiClient apiClient) {
        super(1, apiClient);
    }

    @Override
    public final String h() {
        return "register";
    }

    @Override
    public final o.r.c i() {
        return o.p.b.o_2.a(ApiClient.class);
    }

    @Override
    public final String j() {
        return "register(Ljava/lang/String;)Lio/reactivex/Single;";
    }

    @Override
    public Object c(Object o) {
        String userId = (String) o;
        ApiClient apiClient = (ApiClient) this.b_3;
        // The literal "register" fills the signature's secret slot. The resulting hex digest is
        // then sent as the secret parameter, and unwrap keeps only the response data.
        Single signature = Single.h(new Md5SignatureCallable<>(apiClient, userId, "register"));
        RegisterMapper mapper = new RegisterMapper<>(apiClient, userId);
        m.a.d0.b.b.a(mapper, "mapper is null");
        return apiClient.unwrap(new m.a.d0.e.f.f<>(signature, mapper));

    }
}
