package app.cache.program

import app.api.ApiClient
import app.cache.CachedSingleCallable
import app.cache.channel.ChannelRepository
import app.clock.Clock
import app.user.UserRepository
import app.cache.rx.subscribe.FlowableProxy
import app.client.core.common.rx.subscribe.SingleConversions
import io.reactivex.Flowable
import io.reactivex.functions.Function
import ru.vellanix.wifirelite.common.model.entity.Channel
import ru.vellanix.wifirelite.common.model.entity.Program
import java.util.concurrent.TimeUnit

class ProgramRepository(
    private val session: UserRepository,
    private val channelSource: ChannelRepository,
    private val clock: Clock,
    private val cache: ApiClient
) : ProgramSource {

    private val liveProgramsByChannel = h.f.e<Flowable<List<Program>>>()
    private val programById = h.f.e<Flowable<Program>>()

    data class ProgramsWithTime(val programs: List<Program>, val timeMs: Long)

    /**
     * Channel ids are sent as one comma-joined value (3, 7 becomes "3,7"), and only programs
     * airing at the current clock time are kept.
     */
    override fun loadProgramsForChannels(vararg channelIds: Long): Flowable<List<Program>> {
        val clear = session.clear().h(m.a.i0.a.b_3)
        // An empty channel list throws IllegalArgumentException at call time instead of failing
        // inside the stream.
        require(channelIds.isNotEmpty())
        return SingleConversions
            .toFlowable(
                m.a.g0.a.J(
                    clear.e(
                        cache.unwrap(
                            cache.service.getPrograms(null, 1, channelIds.joinToString(separator = ",")),
                        ),
                    ),
                    session,
                ),
            ) { programs -> programs.t(ProgramsSwitchMapper(this)) }
            .v { programs ->
                val currentTimeSec = TimeUnit.MILLISECONDS.toSeconds(clock.now())
                // The end bound is inclusive here. A program ending at 200 s still passes at 200
                // s, while loadCurrentProgram drops it.
                programs.filter { programDto: Program ->
                    programDto.startTimeS <= currentTimeSec && currentTimeSec <= programDto.endTimeS
                }
            }
    }

    override fun loadProgram(id: Long): Flowable<Program> {
        // Program taken from the cached channel schedule; EMPTY results are dropped.
        val cachedProgram =
            m.a.d0.e.b.q0(
                m.a.d0.e.d.d_2(
                    channelSource.getCategoriesVersion().r(),
                    Function<Long, Flowable<List<Program>>> { channelId ->
                        loadChannelPrograms(channelId)
                    },
                ).v { programs: List<Program> ->
                    programs.find { program: Program -> program.id == id } ?: Program.EMPTY
                },
                ProgramNotEmptyPredicate,
            )

        // Program requested from the API.
        val programFromNet =
            m.a.g0.a.J(
                session
                    .clear()
                    .h(m.a.i0.a.b_3)
                    .e(cache.unwrap(cache.service.getProgram(id))),
                session,
            )
        // The cached schedule lookup comes before the network request.
        val requestIdentity = m.a.d0.e.b.d_2(cachedProgram, programFromNet)
        // Results are shared per program id through programById.
        return Flowable.l(
            CachedSingleCallable(
                programById,
                id,
                FlowableProxy(requestIdentity),
            ),
        )
    }

    override fun loadChannelPrograms(channelId: Long): Flowable<List<Program>> {
        val channelSingle = channelSource.getChannel(channelId).m()
        val programLoader =
            channelSingle.D { channel: Channel -> Flowable.l(ChannelProgramsLoader(this@ProgramRepository, channel)) }
        // Schedules are shared per channel id through liveProgramsByChannel.
        return Flowable.l(
            CachedSingleCallable(
                liveProgramsByChannel,
                channelId,
                programLoader,
            ),
        )
    }

    override fun loadCurrentProgram(channelId: Long): Flowable<Program> {
        return loadChannelPrograms(channelId).v { programs ->
            val currentTimeSec = TimeUnit.MILLISECONDS.toSeconds(clock.now())
            // The end bound is exclusive, so with programs 100–200 and 200–300 at 200 s only the
            // second matches. No match yields Program.EMPTY instead of ending the stream.
            programs.find { programDto: Program ->
                programDto.startTimeS <= currentTimeSec && currentTimeSec < programDto.endTimeS
            } ?: Program.EMPTY
        }
    }

    private companion object
}
