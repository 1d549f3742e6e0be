/*
 * Maps a list of Channel to a new ArrayList of their ids as boxed Longs, in list order. The
 * channels pipeline runs it before distinctUntilChanged, so a new programs request goes out only
 * when the id list changes.
 */
package app.channels.data;

import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import ru.vellanix.wifirelite.common.model.entity.Channel;

public final class ChannelIdsMapper<T, R> implements Function<T, R> {
    public static final ChannelIdsMapper INSTANCE = new ChannelIdsMapper<>();

    @Override
    public Object apply(Object value) {
        Iterable channels = (List) value;
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
        for (Channel channel : (Iterable<Channel>) channels) {
            ids.add(Long.valueOf(channel.id));
        }
        return ids;
    }
}
