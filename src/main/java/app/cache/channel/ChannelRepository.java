/*
 * Declares channel and category access: categories, channels per category and single channels,
 * plus the selected category and the selected and focused channel ids, all as Flowables, with
 * selection and focus changes as Completables.
 */
package app.cache.channel;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import ru.vellanix.wifirelite.common.model.entity.Category;
import ru.vellanix.wifirelite.common.model.entity.Channel;

public interface ChannelRepository {
    Flowable<List<Category>> getCategories();

    Completable selectCategory(long categoryId);

    Flowable<Long> getSelectedChannelId();

    Flowable<List<Channel>> getChannels(long categoryId);

    Completable selectChannel(long channelId);

    Completable focusChannel(long channelId);

    Flowable<Channel> getChannel(long channelId);

    Flowable<Long> getSelectedCategoryId();

    Flowable<Long> getFocusedChannelId();
}
