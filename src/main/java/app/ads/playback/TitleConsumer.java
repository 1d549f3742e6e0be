/*
 * Consumer that sets the player controls' title to the fixed prefix followed by the incoming Long
 * formatted by DurationFormatter. The fragment's playerControls field is read on every call, so a
 * replaced controls object is picked up.
 */
package app.ads.playback;

import io.reactivex.functions.Consumer;
import media.util.time.DurationFormatter;
import ru.vellanix.wifirelite.screens.player.PlayerFragment;
import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;

public final class TitleConsumer implements Consumer {
    public final PlayerFragment fragment;
    public final String titlePrefix;

    public TitleConsumer(PlayerFragment fragment, String titlePrefix) {
        this.fragment = fragment;
        this.titlePrefix = titlePrefix;
    }

    @Override
    public final void accept(Object obj) {
        PlayerControls playerControls = this.fragment.playerControls;
        playerControls.setTitle(this.titlePrefix + DurationFormatter.format((Long) obj));
    }
}
