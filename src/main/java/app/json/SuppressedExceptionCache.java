/*
 * Keeps a list of throwables for each throwable in a concurrent map whose stored keys are
 * registered with referenceQueue. Each lookup first drains the queue and removes the entries for
 * the references it finds.
 */
package app.json;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressedExceptionCache {
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> exceptionLists = new ConcurrentHashMap<>(16, 0.75F, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    public final List<Throwable> getOrCreateList(Throwable throwable, boolean create) {
        while(true) {
            // Drop entries whose throwables have been collected.
            Reference<? extends Throwable> reference = this.referenceQueue.poll();
            if(reference == null) {
                // The lookup key carries no queue, so only the key actually stored is registered.
                List<Throwable> list = this.exceptionLists.get(new ThrowableKey(throwable, null));
                if(create && list == null) {
                    Vector<Throwable> created = new Vector<>(2);
                    // putIfAbsent settles races: if another thread stored a list first, that list
                    // is returned and the new Vector is dropped.
                    List<Throwable> existing = this.exceptionLists.putIfAbsent(new ThrowableKey(throwable, this.referenceQueue), created);
                    if(existing == null) {
                        return created;
                    }
                    return existing;
                }
                return list;
            }
            this.exceptionLists.remove(reference);
        }
    }
}
