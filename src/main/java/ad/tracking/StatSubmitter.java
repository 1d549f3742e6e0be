/*
 * Static entry point that schedules a StatSendTask on the stats pool for a non-empty list, bound
 * to the shared INSTANCE and the application context.
 */
package ad.tracking;

import android.content.Context;

import java.util.List;

public class StatSubmitter {

    public static final StatSubmitter INSTANCE = new StatSubmitter();

    public static void send(List<Stat> stats, Context context) {
        // An empty list schedules nothing.
        if (stats.size() > 0) {
            Context appContext = context.getApplicationContext();
            // The task keeps this same list object and reads it later on the stats pool.
            StatSendTask statSendTask = new StatSendTask(INSTANCE, stats, appContext);
            ThreadPools.stats.execute(statSendTask);
        }
    }
}
