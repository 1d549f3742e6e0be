package app.di.orientation;

import m.a.c0.d_2;

public final class CancelHandler implements d_2 {
    public final o.p.a.a action;

    public CancelHandler(o.p.a.a action) {
        this.action = action;
    }

    /**
     * Runs the wrapped action on every call; repeated calls are not filtered.
     */
    @Override
    public final void cancel() {
        this.action.a();
    }
}
