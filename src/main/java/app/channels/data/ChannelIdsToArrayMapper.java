/*
 * Used as the switchMap step after the channel id list changes, so a new id list replaces the
 * previous programs request.
 */
package app.channels.data;

import io.reactivex.functions.Function;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import app.cache.program.ProgramSource;

/**
 * Unboxes the ids into a long array in iteration order and asks programSource for their
 * programs.
 */
public final class ChannelIdsToArrayMapper<T, R> implements Function {
    public final ChannelsDataProvider provider;

    public ChannelIdsToArrayMapper(ChannelsDataProvider channelsDataProvider) {
        this.provider = channelsDataProvider;
    }

    @Override
    public Object apply(Object value) {
        Collection channelIds = (List) value;
        ProgramSource programSource = provider.programSource;
        int size = channelIds.size();
        long[] ids = new long[size];
        Iterator iterator = channelIds.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            // Each element must be a Number; a null element throws NullPointerException when
            // unboxed.
            ids[index] = ((Number) iterator.next()).longValue();
            index++;
        }
        // Arrays.copyOf with the same size only produces a second array holding the same ids.
        return programSource.loadProgramsForChannels(Arrays.copyOf(ids, size));
    }
}
