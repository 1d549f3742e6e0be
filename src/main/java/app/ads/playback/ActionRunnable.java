package app.ads.playback;

/**
 * Runs the wrapped action each time run() is called.
 */
public final class ActionRunnable
implements m.a.c0.a {
    public final o.p.a.a action;

    public ActionRunnable(o.p.a.a action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.a();
    }
}
