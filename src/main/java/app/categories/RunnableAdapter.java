package app.categories;

/**
 * Adapts a no-argument function to an RxJava action.
 */
public final class RunnableAdapter implements m.a.c0.a {
    public final o.p.a.a action;

    public RunnableAdapter(o.p.a.a action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.a();
    }
}
