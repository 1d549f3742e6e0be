/*
 * Builds and fires tracking requests and loads the tracking list for a channel. saveTracking fills
 * the templated URL with the server time, the supplied start timestamp, the device type, the
 * device ids and the application id. It then sends the URL through OkHttpSource, and it fails with
 * CacheException if any name:{:Value} segment is left unfilled. Both ids are resolved lazily, once
 * per instance, on first use inside saveTracking. getTrackings waits for the user, requests the
 * channel's trackings for the android platform, and keeps only those of type gpmh.
 */
package app.cache.tracking

import android.content.Context
import android.provider.Settings
import app.api.ApiClient
import app.api.TrackingsMapper
import app.cache.rx.subscribe.OkHttpSource
import app.cache.rx.withUserSession
import app.clock.Clock
import app.user.TokenSource
import app.user.UserRepository
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import ru.vellanix.wifirelite.common.api.Response
import ru.vellanix.wifirelite.common.model.entity.Tracking
import ru.vellanix.wifirelite.common.model.entity.Trackings
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class TrackingRepositoryImpl(
    private val context: Context,
    private val apiClient: ApiClient,
    private val httpClient: OkHttpClient,
    private val userRepository: UserRepository,
    private val deviceIdSource: TokenSource,
    private val serverClock: Clock,
    private val applicationId: String,
    private val deviceType: String
) : TrackingRepository {

    /**
     * Matches any leftover segment shaped like name:{:Value}. It runs after substitution to catch
     * placeholders that this class does not fill.
     */
    private val placeholderPattern = Regex("\\w+:\\{:\\w+\\}")

    private val androidDeviceId: String? by lazy {
        try {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // "9774d56d682e549c" is a known shared id and is treated like a missing one
            if (!androidId.isNullOrEmpty() && androidId != "9774d56d682e549c") {
                return@lazy androidId
            }
        } catch (e: Throwable) {
            // fall back to the stored device id
        }
        // Blocks the calling thread until the token source emits. This path is reached when
        // ANDROID_ID is null, empty or the excluded value, or when reading it throws.
        deviceIdSource.token().blockingGet()
    }

    /**
     * Null when ad tracking is limited or the lookup throws. A null here removes the AdvertisingID
     * segment from the URL instead of failing the request.
     */
    private val advertisingId: String? by lazy {
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (!advertisingIdInfo.isLimitAdTrackingEnabled) {
                advertisingIdInfo.id
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }
    }

    override fun saveTracking(tracking: Tracking, fromTimestamp: Long): Completable =
        Single.fromCallable {
            var url = tracking.url
            // The server clock gives milliseconds, which become whole seconds here; for example,
            // 90_500 ms gives "90".
            url = replacePlaceholder(url, "{:VTS}", false, TimeUnit.MILLISECONDS.toSeconds(serverClock.now()).toString())
            url = replacePlaceholder(url, "{:FTS}", false, fromTimestamp.toString())
            url = replacePlaceholder(url, "{:DeviceType}", false, deviceType)
            url = replacePlaceholder(url, "{:AndroidDeviceID}", false, androidDeviceId)
            // Only this placeholder may be dropped when its value is null. The others go through
            // with removal disabled.
            url = replacePlaceholder(url, "{:AdvertisingID}", true, advertisingId)
            url = replacePlaceholder(url, "{:ApplicationID}", false, applicationId)
            url = replacePlaceholder(url, "{:EventType}", false, "1")
            val containsPlaceholders = placeholderPattern.containsMatchIn(url)
            if (containsPlaceholders) {
                throw CacheException()
            } else {
                url
            }
        }
            .subscribeOn(Schedulers.computation())
            .flatMapCompletable { requestUrl ->
                Completable.create(OkHttpSource(httpClient, requestUrl))
            }
            .timeout(1000, TimeUnit.MILLISECONDS, Schedulers.computation())

    override fun getTrackings(channelId: Long): Single<List<Tracking>> =
            userRepository.awaitUser()
                .subscribeOn(Schedulers.io())
                .andThen(apiClient.service.trackings(channelId, "android").map(TrackingsMapper.INSTANCE as TrackingsMapper<Response<Trackings>, List<Tracking>>))
                .withUserSession(userRepository)
                .map { trackings -> trackings.filter { tracking -> tracking.type == "gpmh" } }

    /**
     * Detection and replacement both ignore case, so {:vts} is filled like {:VTS}. A URL that
     * lacks the placeholder comes back unchanged.
     */
    private fun replacePlaceholder(url: String, placeholder: String, removePlaceholderOnEmpty: Boolean, value: String?): String {
        var newUrl = url
        if (url.contains(placeholder, true)) {
            if (value == null) {
                if (removePlaceholderOnEmpty) {
                    val pattern = ":?\\w+:?" + Pattern.quote(placeholder) + ":?"
                    val result = Regex(pattern, RegexOption.IGNORE_CASE).find(url)
                    if (result != null) {
                        // Drop the whole "name:{:placeholder}" segment; when it sits between two colons, one colon is kept
                        val start = result.range.first
                        var end = result.range.last
                        // In x:adid:{:AdvertisingID}:y the match is :adid:{:AdvertisingID}: with
                        // colons at both ends, so end stays at the last index and the exclusive
                        // removeRange leaves x:y. In x:adid:{:AdvertisingID} the match has no
                        // trailing colon, so end is incremented and only x remains.
                        val startColon = !result.value.startsWith(":")
                        val endColon = !result.value.endsWith(":")
                        if (startColon || endColon) {
                            end++
                        }
                        newUrl = url.removeRange(start, end)
                    }
                } else {
                    // A null value for a placeholder that cannot be removed makes the whole
                    // saveTracking fail before any request is sent.
                    throw CacheException()
                }
            } else {
                newUrl = url.replace(placeholder, value, true)
            }
        }
        return newUrl
    }

}
