/*
 * Bound reference to ChannelRepository's channels function. invoke unboxes the category id and
 * returns getChannels for it, while owner, name and signature only describe the reference.
 * ChannelsDataProvider wraps it in LongFunctionAdapter for the switchMap over selected category
 * ids.
 */
package app.channels.data;

import io.reactivex.Flowable;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import app.cache.channel.ChannelRepository;
import ru.vellanix.wifirelite.common.model.entity.Channel;

public final class ChannelsFetcher extends FunctionReference implements Function1 {
    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ChannelRepository.class);
    }

    @Override
    public final String getName() {
        return "channels";
    }

    @Override
    public final String getSignature() {
        return "channels(J)Lio/reactivex/Flowable;";
    }

    public ChannelsFetcher(ChannelRepository repository) {
        super(1, repository);
    }

    @Override
    public Flowable<List<Channel>> invoke(Object value) {
        // The value must be a non-null Number; any Number type is read as a long.
        long categoryId = ((Number) value).longValue();
        return ((ChannelRepository) receiver).getChannels(categoryId);
    }
}
