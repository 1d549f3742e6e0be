/*
 * Builds reactive program streams for channels and single programs, mixing API calls with
 * per-channel schedule data. loadProgramsForChannels and loadProgram first wait for the user and
 * run their requests inside withUserSession. loadChannelPrograms follows a channel's changes and
 * restarts ChannelProgramsLoader on each new value, and liveProgram picks the current program from
 * that schedule. The two LongSparseArray maps, keyed by channel id and program id, are handed to
 * CachedSingleCallable together with the stream to defer.
 */
package app.cache.program

import app.api.ApiClient
import app.cache.CachedSingleCallable
import app.cache.channel.ChannelRepository
import app.clock.Clock
import app.user.UserRepository
import app.cache.rx.subscribe.DisposableUtils
import app.cache.rx.subscribe.FlowableProxy
import app.cache.rx.withUserSession
import androidx.collection.LongSparseArray
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import ru.vellanix.wifirelite.common.model.entity.Channel
import ru.vellanix.wifirelite.common.model.entity.Program
import java.util.concurrent.TimeUnit

class ProgramRepository(
    @JvmField val userRepository: UserRepository,
    private val channelSource: ChannelRepository,
    @JvmField val clock: Clock,
    @JvmField val apiClient: ApiClient
) : ProgramSource {

    private val liveProgramsByChannel = LongSparseArray<Flowable<List<Program>>>()
    private val programById = LongSparseArray<Flowable<Program>>()

    data class ProgramsWithTime(@JvmField val programs: List<Program>, @JvmField val timeMs: Long)

    override fun loadProgramsForChannels(vararg channelIds: Long): Flowable<List<Program>> {
        // Subscribes the wait for the user on the IO scheduler rather than on the caller's thread.
        val awaitUser = userRepository.awaitUser().subscribeOn(Schedulers.io())
        // Checked when the method is called, so an empty vararg throws IllegalArgumentException
        // before any stream exists; the ids are sent joined, so 5 and 7 become "5,7".
        require(channelIds.isNotEmpty())
        return DisposableUtils
            .deferWithReference(
                awaitUser.andThen(
                    apiClient.unwrap(
                        apiClient.service.getPrograms(null, 1, channelIds.joinToString(separator = ",")),
                    ),
                ).withUserSession(
                    userRepository,
                ),
            ) { programs -> programs.flatMap<List<Program>>(ProgramsExpiryTimer<List<Program>, Flowable<List<Program>>>(this)) }
            .map { programs ->
                val currentTimeSec = TimeUnit.MILLISECONDS.toSeconds(clock.now())
                // Keeps programs whose interval includes now, with both ends inclusive: at now
                // 1000 s, a program running from 900 to 1000 s stays here but not in liveProgram.
                programs.filter { programDto: Program ->
                    programDto.startTimeS <= currentTimeSec && currentTimeSec <= programDto.endTimeS
                }
            }
    }

    override fun loadProgram(id: Long): Flowable<Program> {
        // Program taken from the cached channel schedule; EMPTY results are dropped.
        val cachedProgram =
            (
                channelSource.getSelectedChannelId().firstElement().flatMapPublisher(
                    Function<Long, Flowable<List<Program>>> { channelId ->
                        loadChannelPrograms(channelId)
                    },
                ).take(1).map { programs: List<Program> ->
                    programs.find { program: Program -> program.id == id } ?: Program.EMPTY
                }
            ).filter(
                ProgramNotEmptyPredicate,
            )

        // Program requested from the API.
        val programFromNet =
            (
                userRepository
                    .awaitUser()
                    .subscribeOn(Schedulers.io())
                    .andThen(apiClient.unwrap(apiClient.service.program(id)))
            ).withUserSession(
                userRepository,
            )
        // concat subscribes to the network request only after the cached lookup completes, so a
        // program found in the selected channel's schedule is emitted first and the API result
        // follows it.
        val cachedThenNetwork = Flowable.concat(cachedProgram, programFromNet.toFlowable())
        return Flowable.defer(
            CachedSingleCallable(
                programById,
                id,
                FlowableProxy(cachedThenNetwork),
            ),
        )
    }

    override fun loadChannelPrograms(channelId: Long): Flowable<List<Program>> {
        // distinctUntilChanged stops an equal channel value from restarting the schedule load;
        // switchMap then drops the previous loader whenever a different channel arrives.
        val channelFlowable = channelSource.getChannel(channelId).distinctUntilChanged()
        val programLoader =
            channelFlowable.switchMap { channel: Channel -> Flowable.defer(ChannelProgramsLoader<Flowable<List<Program>>>(this@ProgramRepository, channel)) }
        return Flowable.defer(
            CachedSingleCallable(
                liveProgramsByChannel,
                channelId,
                programLoader,
            ),
        )
    }

    override fun liveProgram(channelId: Long): Flowable<Program> {
        return loadChannelPrograms(channelId).map { programs ->
            val currentTimeSec = TimeUnit.MILLISECONDS.toSeconds(clock.now())
            // The end is exclusive here, so at exactly a program's end the next program is chosen;
            // if no program covers now, as in a gap between programs, Program.EMPTY is emitted.
            programs.find { programDto: Program ->
                programDto.startTimeS <= currentTimeSec && currentTimeSec < programDto.endTimeS
            } ?: Program.EMPTY
        }
    }

    private companion object
}
