package app.cache.channel;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import ru.vellanix.wifirelite.common.model.entity.Category;
import ru.vellanix.wifirelite.common.model.entity.Channel;

/**
 * Reads are Flowable streams and may emit more than once. Mutations are Completable and return no
 * data.
 */
public interface ChannelRepository {
    Flowable<List<Category>> getCategories();

    Completable removeCategory(long categoryId);

    Flowable<Long> getCategoriesVersion();

    Flowable<List<Channel>> getChannels(long categoryId);

    Completable refreshChannels(long categoryId);

    Completable clearChannels(long categoryId);

    Flowable<Channel> getChannel(long channelId);

    Flowable<Long> getChannelsVersion();

    Flowable<Long> getChannelsUpdateTime();
}
