package app.ads.playback;

/**
 * Hands each value to the wrapped callback and drops its result.
 */
public final class FunctionalConsumer
implements m.a.c0.e {
    public final o.p.a.l_2 consumer;


    @Override
    public final void accept(Object value) {
        this.consumer.c(value);
    }

    public FunctionalConsumer(o.p.a.l_2 callback) {
        this.consumer = callback;
    }
}
