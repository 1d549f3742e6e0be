/*
 * Shared executors. worker and stats each run tasks one at a time, in submission order, on a
 * thread of their own; callback runs tasks on the Android main thread.
 */
package ad.tracking;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's executors: loading, results on the main thread, and statistics.
 */
public final class ThreadPools {
    public static final Executor worker = Executors.newSingleThreadExecutor();
    public static final Executor stats = Executors.newSingleThreadExecutor();
    public static final Executor callback = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // The command is queued on the main looper, so execute returns before it runs.
            handler.post(command);
        }
    };

    private ThreadPools() {
    }
}
