/*
 * Lets combineLatest call a Kotlin four-argument function as RxJava's Function4, passing the four
 * arguments in their given order and returning the result.
 */
package app.channels.data;

import io.reactivex.functions.Function4;

public final class Function4Adapter implements Function4 {
    /**
     * Written fully qualified because the RxJava and Kotlin interfaces share the simple name
     * Function4.
     */
    public final kotlin.jvm.functions.Function4 function;

    public Function4Adapter(kotlin.jvm.functions.Function4 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object channels, Object programs, Object recentlyPlayedId, Object selectedId) {
        return function.invoke(channels, programs, recentlyPlayedId, selectedId);
    }
}
