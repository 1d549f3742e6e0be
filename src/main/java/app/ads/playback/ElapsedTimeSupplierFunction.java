package app.ads.playback;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function0;

public final class ElapsedTimeSupplierFunction<T, R> implements Function<T, R> {
    public final Function0 supplier;

    public ElapsedTimeSupplierFunction(Function0 supplier) {
        this.supplier = supplier;
    }

    // The incoming value is ignored; the current value of the supplier is emitted instead.
    @Override
    public final Object apply(Object obj) {
        return Long.valueOf(((Number) this.supplier.invoke()).longValue());
    }
}
