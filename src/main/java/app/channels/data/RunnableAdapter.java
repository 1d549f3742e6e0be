/*
 * Lets RxJava run a Kotlin no-argument function as an Action. run invokes it and discards the
 * result.
 */
package app.channels.data;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;

public final class RunnableAdapter implements Action {
    public final Function0 action;

    public RunnableAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}
