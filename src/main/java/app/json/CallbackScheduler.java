/*
 * Pairs an owner with a Handler on the creating thread's Looper; cancel acts only while the
 * scheduled flag is set.
 */
package app.json;

import android.os.Handler;

public final class CallbackScheduler {
    public boolean scheduled;
    public final Handler handler;
    public final Owner owner;

    public CallbackScheduler(Owner owner) {
        this.owner = owner;
        this.handler = new Handler();
        this.scheduled = false;
    }

    public final void cancel() {
        if(this.scheduled) {
            this.scheduled = false;
            // A null token removes every pending callback and message on this handler.
            this.handler.removeCallbacksAndMessages(null);
        }

    }
}
