/*
 * Adapts a no-argument Kotlin function to RxJava's Action. run calls invoke and ignores its Unit
 * result.
 */
package app.categories;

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
