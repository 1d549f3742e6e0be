package app.channels.data;

import io.reactivex.Flowable;

import java.util.List;

import app.result.Result;
import ru.vellanix.wifirelite.common.model.entity.Category;

public interface CategoriesContract {

    Flowable<Result<Category>> getSelectedCategory();

    /**
     * Delivers the channel list as one whole List per emission, wrapped in Result.
     */
    Flowable<Result<List<ChannelData>>> getChannels();

    /**
     * Selection of channel must be notified using this method.
     *
     * @param channelId id of the channel which needs to be selected.
     */
    void selectChannel(long channelId);

    void refreshCategory();

    void refreshChannels();
}
