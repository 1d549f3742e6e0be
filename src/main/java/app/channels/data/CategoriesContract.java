package app.channels.data;

import io.reactivex.Flowable;

import java.util.List;

import app.result.Result;
import ru.vellanix.wifirelite.common.model.entity.Category;

public interface CategoriesContract {

    Flowable<Result<Category>> getCategories();

    /**
     * Delivers the channel list as one whole List per emission, wrapped in Result.
     */
    Flowable<Result<List<ChannelData>>> getChannels();

    /**
     * Selection of category must be notified using this method.
     *
     * @param categoryId id of the category which needs to be selected.
     */
    void selectCategory(long categoryId);

    void onStart();

    void onStop();
}
