package app.player.exo;

import k.c.b.b.j1.p_2;
import k.c.b.b.j1.q_2;

/**
 * E calls the static p_2 helper; subclasses override only what they need.
 */
public abstract class VideoSizeAdapter implements q_2 {

    @Override
    public void E(int width, int height) {
        p_2.a(this, width, height);
    }
}
