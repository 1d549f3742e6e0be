/*
 * Turns a channel id into that channel's live program stream by calling liveProgram on a bound
 * ProgramSource, as a one-argument Kotlin function. PlaybackPresenter wraps it in a
 * FunctionalMapper and uses it with switchMap when no programId is set.
 */
package app.ads.playback;

import app.cache.program.ProgramSource;
import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import ru.vellanix.wifirelite.common.model.entity.Program;

public final class LiveProgramFunction extends FunctionReference implements Function1 {
    @Override
    public Flowable<Program> invoke(Object channelId) {
        ProgramSource programSource = (ProgramSource) this.receiver;
        // The argument must be a boxed Long: any other type fails the cast, and null fails on
        // unboxing.
        return programSource.liveProgram(((Long) channelId).longValue());
    }

    @Override
    public final String getName() {
        return "liveProgram";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProgramSource.class);
    }

    @Override
    public final String getSignature() {
        return "liveProgram(J)Lio/reactivex/Flowable;";
    }

    public LiveProgramFunction(ProgramSource programSource) {
        // Arity 1, with the source kept as the receiver.
        super(1, programSource);
    }
}
