/*
 * RxJava Action adapter that runs a Kotlin no-argument function and discards its result.
 */
package app.cache.rx.subscribe;

import io.reactivex.functions.Action;

import kotlin.jvm.functions.Function0;

public final class RunAction implements Action {
    public final Function0 action;

    public RunAction(Function0 action) {
        this.action = action;
    }

    @Override public final void run() {
        action.invoke();
    }
}
