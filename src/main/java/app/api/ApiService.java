package app.api;

import java.util.List;

import io.reactivex.Single;

import ru.vellanix.wifirelite.common.api.Response;
import ru.vellanix.wifirelite.common.model.entity.Categories;
import ru.vellanix.wifirelite.common.model.entity.Channel;
import ru.vellanix.wifirelite.common.model.entity.ContentType;
import ru.vellanix.wifirelite.common.model.entity.Playlist;
import ru.vellanix.wifirelite.common.model.entity.Program;
import ru.vellanix.wifirelite.common.model.entity.Trackings;
import ru.vellanix.wifirelite.common.model.entity.UserData;

import s.n0.k_2;
import s.n0.o_2;
import s.n0.p_2;

/**
 * ApiClient rejects this interface at construction if it or any superinterface declares type
 * parameters.
 */
public interface ApiService {

    /**
     * client receives ApiClient's stored base URL, and secret receives the hex MD5 signature.
     */
    @k_2("api/v1/register")
    Single<Response<UserData>> register(@p_2("userId") String userId, @p_2("secret") String secret, @p_2("client") String client);

    @s.n0.d_2("api/v1/categories")
    Single<Response<Categories>> categories();

    @s.n0.d_2("api/v1/channels")
    Single<Response<List<Channel>>> channels(@p_2("categoryId") Long categoryId);

    @s.n0.d_2("api/v1/channels/{id}")
    Single<Response<Channel>> channel(@o_2("id") long id);

    /**
     * position and liveOffset are boxed and may be null. contentId is a primitive and always
     * required.
     */
    @s.n0.d_2("api/v1/playlist")
    Single<Response<Playlist>> playlist(@p_2("contentId") long contentId,
                                        @p_2("contentType") ContentType contentType,
                                        @p_2("position") Long position,
                                        @p_2("liveOffset") Long liveOffset);

    /**
     * All three parameters are reference types, so each may be passed as null.
     */
    @s.n0.d_2("api/v1/programs")
    Single<Response<List<Program>>> programs(@p_2("startTime") Long startTime,
                                             @p_2("interval") Integer interval,
                                             @p_2("channelIds") String channelIds);

    @s.n0.d_2("api/v1/programs/{id}")
    Single<Response<Program>> program(@o_2("id") long id);

    @s.n0.d_2("/api/v1/trackings")
    Single<Response<Trackings>> trackings(
            @p_2("channelId") long channelId,
            @p_2("typeDevice") String typeDevice
    );
}
