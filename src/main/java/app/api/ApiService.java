/*
 * Declares the HTTP endpoints as a Retrofit interface, which ApiClient turns into a proxy. Each
 * call returns a Single of a Response envelope, and ApiClient.unwrap can extract its data field.
 * Paths without a leading slash resolve against the base URL, and boxed query parameters that are
 * null are left out of the URL.
 */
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

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * client receives ApiClient's stored client id, and secret receives the hex MD5 signature.
     */
    @POST("api/v1/register")
    Single<Response<UserData>> register(@Query("userId") String userId, @Query("secret") String secret, @Query("client") String client);

    @retrofit2.http.GET("api/v1/categories")
    Single<Response<Categories>> categories();

    @retrofit2.http.GET("api/v1/channels")
    Single<Response<List<Channel>>> channels(@Query("categoryId") Long categoryId);

    @retrofit2.http.GET("api/v1/channels/{id}")
    Single<Response<Channel>> channel(@Path("id") long id);

    /**
     * contentType is written as its toString() result, because the Moshi converter factory
     * supplies no string converter; position and liveOffset may be null, which omits them.
     */
    @retrofit2.http.GET("api/v1/playlist")
    Single<Response<Playlist>> playlist(@Query("contentId") long contentId,
                                        @Query("contentType") ContentType contentType,
                                        @Query("position") Long position,
                                        @Query("liveOffset") Long liveOffset);

    /**
     * channelIds is a single string, so the caller must join several ids itself; startTime and
     * interval may be null.
     */
    @retrofit2.http.GET("api/v1/programs")
    Single<Response<List<Program>>> getPrograms(@Query("startTime") Long startTime,
                                             @Query("interval") Integer interval,
                                             @Query("channelIds") String channelIds);

    @retrofit2.http.GET("api/v1/programs/{id}")
    Single<Response<Program>> program(@Path("id") long id);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, which drops any path
     * that the base URL carries.
     */
    @retrofit2.http.GET("/api/v1/trackings")
    Single<Response<Trackings>> trackings(
            @Query("channelId") long channelId,
            @Query("typeDevice") String typeDevice
    );
}
