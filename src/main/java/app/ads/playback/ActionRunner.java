/*
 * Lets a Kotlin no-argument function serve as an RxJava Action; each run() invokes it once and
 * ignores the return value.
 */
package app.ads.playback;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;

public final class ActionRunner
implements Action {
    public final Function0 action;

    public ActionRunner(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
