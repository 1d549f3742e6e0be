/*
 * Kotlin function reference bound to one PlayerControls instance: invoking it with a number calls
 * setTimeToSkip on that instance with the value as a long and returns Unit. The name, owner and
 * signature methods describe that member for Kotlin reflection.
 */
package app.ads.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;

public final class SetTimeToSkipReference extends FunctionReference implements Function1 {
    public SetTimeToSkipReference(PlayerControls playerControls) {
        super(1, playerControls);
    }

    @Override
    public final String getName() {
        return "setTimeToSkip";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlayerControls.class);
    }

    @Override
    public final String getSignature() {
        return "setTimeToSkip(J)V";
    }

    @Override
    public Object invoke(Object obj) {
        ((PlayerControls) this.receiver).setTimeToSkip(((Number) obj).longValue());
        return Unit.INSTANCE;
    }
}
