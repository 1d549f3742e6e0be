/*
 * Zero-argument Kotlin function bound to one DisposableHolder. Its invoke disposes that holder and
 * returns Unit. PlaybackPresenter gives one to programsLoader for programsDisposable, and the
 * remaining methods name the referenced member.
 */
package app.ads.playback;

import app.cache.rx.subscribe.DisposableHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ProgramsDisposeRef extends FunctionReference implements Function0 {
    @Override
    public Unit invoke() {
        ((DisposableHolder) this.receiver).dispose();
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "dispose";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DisposableHolder.class);
    }

    @Override
    public final String getSignature() {
        return "dispose()V";
    }

    public ProgramsDisposeRef(DisposableHolder holder) {
        // Arity 0; the holder is the receiver that invoke casts back.
        super(0, holder);
    }
}
