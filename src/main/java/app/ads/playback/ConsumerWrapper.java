package app.ads.playback;

/**
 * Hands each value to the wrapped callback and drops its result.
 */
public final class ConsumerWrapper
implements m.a.c0.e {
    public final o.p.a.l_2 consumer;

    public ConsumerWrapper(o.p.a.l_2 callback) {
        this.consumer = callback;
    }

    @Override
    public final void accept(Object value) {
        this.consumer.c(value);
    }
}
