package app.player.exo;

import k.c.b.b.d1.i0;
import k.c.b.b.f1.h_2;
import k.c.b.b.j0;
import k.c.b.b.k0;
import k.c.b.b.l0;
import k.c.b.b.s0;

/**
 * Empty bodies let subclasses override only the callbacks they need.
 */
public abstract class PlaybackEventAdapter implements k0.b {
    @Override
    public void B(i0 groups, h_2 selections) {

    }

    @Override
    public void F(j0 error) {

    }

    @Override
    public void J(boolean isLoading) {
        // J and e call the static l0 helpers instead of doing nothing.
        l0.a(this, isLoading);
    }

    @Override
    public void c() {

    }

    @Override
    public void e(int state) {
        l0.d(this, state);
    }

    @Override
    public void g(boolean isPlaying) {

    }

    @Override
    public void n(s0 timeline, Object manifest, int reason) {

    }
}
