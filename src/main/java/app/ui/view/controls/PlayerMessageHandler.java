/*
 * Kotlin function reference bound to a PlayerControls instance; invoking it with a Message
 * delegates to PlayerControls.Companion.handleMessage and returns its result. The name, owner and
 * signature overrides describe the referenced handleHandlerMessage function to Kotlin reflection.
 */
package app.ui.view.controls;

import android.os.Message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;

public final class PlayerMessageHandler extends FunctionReference implements Function1 {
    public PlayerMessageHandler(PlayerControls controls) {
        super(1, controls);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Message, or the cast throws ClassCastException.
        Message message = (Message) o;
        return PlayerControls.Companion.handleMessage((PlayerControls) receiver, message);
    }

    @Override
    public String getName() {
        return "handleHandlerMessage";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlayerControls.class);
    }

    @Override
    public String getSignature() {
        return "handleHandlerMessage(Landroid/os/Message;)Z";
    }
}
