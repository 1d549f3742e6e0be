/*
 * Adapts a Kotlin no-argument function to an RxJava Cancellable; cancel runs the function and
 * discards its result.
 */
package app.di.orientation;

import io.reactivex.functions.Cancellable;

import kotlin.jvm.functions.Function0;

public final class CancelHandler implements Cancellable {
    public final Function0 action;

    public CancelHandler(Function0 action) {
        this.action = action;
    }

    @Override
    public final void cancel() {
        this.action.invoke();
    }
}
