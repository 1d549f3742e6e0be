package app.ui.view.controls;

import android.os.Message;

import o.p.a.l_2;
import o.p.b.f;
import o.p.b.o_2;

import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;

/**
 * Adapts PlayerControls.handleHandlerMessage, which takes a Message and returns a boolean, to a
 * one-argument call.
 */
public final class PlayerMessageHandler extends f implements l_2<Message, Boolean> {
    public PlayerMessageHandler(PlayerControls controls) {
        super(1, controls);
    }

    @Override
    public Object c(Object o) {
        Message message = (Message) o;
        // Casts the receiver given to super(1, controls) back to PlayerControls.
        return PlayerControls.handleHandlerMessage((PlayerControls) b_3, message);
    }

    @Override
    public String h() {
        return "handleHandlerMessage";
    }

    @Override
    public o.r.c i() {
        return o_2.a(PlayerControls.class);
    }

    @Override
    public String j() {
        return "handleHandlerMessage(Landroid/os/Message;)Z";
    }
}
