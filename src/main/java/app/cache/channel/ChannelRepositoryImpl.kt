/*
 * Serves channel categories, per-category channel lists and single channels as cached Rx streams,
 * and holds the selected category, selected channel and focused channel in BehaviorRelays. Each
 * fetch waits for userRepository.awaitUser on the io scheduler, calls the API through
 * apiClient.unwrap and applies withUserSession. On success it marks a TimeoutGate and passes the
 * result to categoriesRef or to a cache consumer class. Categories share one dataUpdateHelper
 * gate, while channels and lists go through cachedStream with LruCache entries and per-id gates,
 * then through streamFor with a per-id stream array. The selected channel id is written to
 * ChannelPreferences so that a restart restores it.
 */
package app.cache.channel

import android.util.LruCache
import androidx.collection.LongSparseArray
import app.api.ApiClient
import app.api.ApiFunctionWrapper
import app.api.CategoriesProperty
import app.cache.CachedData
import app.cache.rx.TimeoutGate
import app.cache.rx.cachedFlowable
import app.cache.rx.cachedStream
import app.cache.rx.streamFor
import app.cache.rx.withUserSession
import app.user.UserRepository
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import ru.vellanix.wifirelite.common.model.entity.Categories
import ru.vellanix.wifirelite.common.model.entity.Category
import ru.vellanix.wifirelite.common.model.entity.Channel
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class ChannelRepositoryImpl(
    private val userRepository: UserRepository,
    private val apiClient: ApiClient,
    private val storage: ChannelPreferences
) : ChannelRepository {

    /**
     * Shared by the categories stream. Channel and list streams get their own gates from
     * createChannelsDataUpdateHelper.
     */
    @JvmField internal val dataUpdateHelper = TimeoutGate(TimeUnit.MINUTES.toMillis(10))
    /**
     * Set on every successful remoteCategories call before the gate is marked, and handed to
     * cachedFlowable together with the fetch function and the gate.
     */
    private val categoriesRef: AtomicReference<List<Category>> = AtomicReference()
    /**
     * Built on first access and then reused, so every getCategories caller gets the same Flowable;
     * Kotlin's lazy synchronizes that first build by default.
     */
    private val categoriesSource: Flowable<List<Category>> by lazy {
        cachedFlowable(categoriesRef, ::remoteCategories, dataUpdateHelper)
    }

    /**
     * 0 is also the id that getChannels treats as no category filter.
     */
    private val selectedCategoryId = BehaviorRelay.createDefault(0L)
    /**
     * Long.MIN_VALUE means no channel is selected.
     */
    private val selectedChannelId = BehaviorRelay.createDefault(Long.MIN_VALUE)
    /**
     * Uses the same no-channel marker as selectedChannelId; focus is kept only in memory.
     */
    private val focusedChannelId = BehaviorRelay.createDefault(Long.MIN_VALUE)

    /**
     * Holds at most 7 category lists and 20 channels; older entries are evicted.
     */
    @JvmField internal val channelsByCategoryCache: LruCache<Long, CachedData<List<Channel>>> = LruCache(7)
    /**
     * One Flowable per category id, handed with the id to streamFor; LongSparseArray keys on
     * primitive longs.
     */
    private val channelsByCategoryStreams: LongSparseArray<Flowable<List<Channel>>> = LongSparseArray()

    @JvmField internal val channelCache: LruCache<Long, CachedData<Channel>> = LruCache(20)
    private val channelStreams: LongSparseArray<Flowable<Channel>> = LongSparseArray()

    init {
        // Long.MAX_VALUE marks a missing key and maps to the "none selected" value.
        storage.preferences.getLong(STORAGE_KEY_SELECTED_CHANNEL, Long.MAX_VALUE).let {
            // BehaviorRelay replays its latest value, so subscribers of getSelectedChannelId start
            // from the restored id.
            selectedChannelId.accept(if (it == Long.MAX_VALUE) Long.MIN_VALUE else it)
        }
    }

    override fun getCategories(): Flowable<List<Category>> = categoriesSource

    override fun getSelectedChannelId(): Flowable<Long> {
        // With no selected channel, this uses the first channel of the current category.
        // switchMapSingle drops a lookup that is still pending when the selection changes.
        // firstOrError takes only the first value and errors if the stream completes empty.
        return selectedChannelId.hide()
            .switchMapSingle { channelId ->
                if (channelId == Long.MIN_VALUE) {
                    getSelectedCategoryId()
                        .switchMap(ChannelsByCategoryMapper<Long, Flowable<List<Channel>>>(this) as Function<Long, Flowable<List<Channel>>>)
                        .map(MinChannelNumberFunction(this) as (List<Channel>) -> Long)
                        .firstOrError()
                } else {
                    // An explicit selection is emitted as it is, with no lookup.
                    Single.just(channelId)
                }
            }
            .toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * fromAction defers the update until the Completable is subscribed, so calling this without
     * subscribing changes nothing; the other select and focus methods work the same way.
     */
    override fun selectCategory(id: Long): Completable = Completable.fromAction {
        selectedCategoryId.accept(id)
    }

    /**
     * hide keeps callers from pushing into the relay, and LATEST keeps only the newest id when a
     * subscriber falls behind.
     */
    override fun getSelectedCategoryId(): Flowable<Long> = selectedCategoryId.hide().toFlowable(BackpressureStrategy.LATEST)

    override fun getChannel(channelId: Long): Flowable<Channel> {
        // The fetch is a function of the gate so that cachedStream can pass in the gate it creates
        // per id; ChannelRefresher marks that gate before ChannelCacheConsumer receives the
        // channel, following doOnSuccess order.
        val dataSource = { dataUpdateHelper: TimeoutGate ->
            userRepository.awaitUser()
                .subscribeOn(Schedulers.io())
                .andThen(apiClient.unwrap(apiClient.service.channel(channelId)))
                .withUserSession(userRepository)
                .doOnSuccess(ChannelRefresher<Channel>(dataUpdateHelper))
                .doOnSuccess(ChannelCacheConsumer<Channel>(this, channelId, dataUpdateHelper))
        }

        // Entries are keyed by channel id in channelCache, and createChannelsDataUpdateHelper is
        // passed as the gate factory.
        val cachedSource = cachedStream(channelId, channelCache, this::createChannelsDataUpdateHelper, dataSource)
        return streamFor(channelId, channelStreams, cachedSource)
    }

    override fun getChannels(categoryId: Long): Flowable<List<Channel>> {
        // Category 0 requests the unfiltered list while still caching under key 0; category 5
        // requests channels(5).
        val dataSource = { dataUpdateHelper: TimeoutGate ->
            val filter = if (categoryId == 0L) null else categoryId
            userRepository.awaitUser()
                .subscribeOn(Schedulers.io())
                .andThen(apiClient.unwrap(apiClient.service.channels(filter)))
                .withUserSession(userRepository)
                .doOnSuccess(ChannelListRefresher<List<Channel>>(dataUpdateHelper))
                .doOnSuccess(ChannelListCacheConsumer<List<Channel>>(this, categoryId, dataUpdateHelper))
        }

        val cachedSource = cachedStream(categoryId, channelsByCategoryCache, this::createChannelsDataUpdateHelper, dataSource)
        return streamFor(categoryId, channelsByCategoryStreams, cachedSource)
    }

    /**
     * Unlike selectChannel, focus is not written to storage.
     */
    override fun focusChannel(channelId: Long): Completable = Completable.fromAction {
        focusedChannelId.accept(channelId)
    }

    override fun getFocusedChannelId(): Flowable<Long> = focusedChannelId.hide().toFlowable(BackpressureStrategy.LATEST)

    override fun selectChannel(channelId: Long): Completable = Completable.fromAction {
        // Persisted so init restores the selection after a restart.
        selectedChannelId.accept(channelId)
        // apply writes the preference asynchronously, after the relay has already emitted the new
        // id.
        storage.preferences.edit().putLong(STORAGE_KEY_SELECTED_CHANNEL, channelId).apply()
    }

    /**
     * The API returns a Categories object, which ApiFunctionWrapper(CategoriesProperty) maps to
     * the list; on success categoriesRef is set first, then CategoriesRefresher marks the shared
     * dataUpdateHelper.
     */
    private fun remoteCategories(): Single<List<Category>> =
        userRepository.awaitUser()
            .subscribeOn(Schedulers.io())
            .andThen(apiClient.unwrap(apiClient.service.categories()).map(ApiFunctionWrapper(CategoriesProperty.INSTANCE) as Function<Categories, List<Category>>))
            .withUserSession(userRepository)
            .doOnSuccess(categoriesRef::set)
            .doOnSuccess(CategoriesRefresher<List<Category>>(this))

    /**
     * Each call builds a fresh gate with a 600000 ms (10 minute) span, so a fetch for one id marks
     * only its own gate.
     */
    private fun createChannelsDataUpdateHelper() = TimeoutGate(TimeUnit.MINUTES.toMillis(10))

    companion object {

        // Changing this key loses the stored selection.
        private const val STORAGE_KEY_SELECTED_CHANNEL = "ChanneProviderDataStorage.seleced_channel_id"

    }

}
