/*
 * Supplies the deferred start of the programs stream: one empty list while no channel rows are
 * loaded, otherwise a Flowable that completes at once.
 */
package app.channels.data;

import io.reactivex.Flowable;
import java.util.concurrent.Callable;
import kotlin.collections.EmptyList;

public final class EmptyIfUnloadedCallable<V> implements Callable {
    public final ChannelsDataProvider provider;

    public EmptyIfUnloadedCallable(ChannelsDataProvider channelsDataProvider) {
        this.provider = channelsDataProvider;
    }

    @Override
    public Object call() {
        // Both Loading and Error count as unloaded here.
        if (provider.getChannelsData() == null) {
            return Flowable.just(EmptyList.INSTANCE);
        } else {
            return Flowable.empty();
        }
    }
}
