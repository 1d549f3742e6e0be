/*
 * Bound reference to DisposableHolder.dispose on the holder given to the constructor; invoke calls
 * dispose on it and returns Unit. ChannelsDataProvider builds it over channelsDisposable and
 * passes it to channelsSubscription as the tracker's second callback.
 */
package app.channels.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import app.cache.rx.subscribe.DisposableHolder;

public final class DisposeChannelsRef extends FunctionReference implements Function0 {
    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DisposableHolder.class);
    }

    @Override
    public final String getName() {
        return "dispose";
    }

    @Override
    public final String getSignature() {
        return "dispose()V";
    }

    public DisposeChannelsRef(DisposableHolder holder) {
        super(0, holder);
    }

    @Override
    public Unit invoke() {
        ((DisposableHolder) this.receiver).dispose();
        return Unit.INSTANCE;
    }
}
