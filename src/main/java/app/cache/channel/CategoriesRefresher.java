/*
 * Calls markNow() on the repository's shared TimeoutGate for each categories list it receives; the
 * list itself is never read.
 */
package app.cache.channel;

import java.util.List;

import io.reactivex.functions.Consumer;

import ru.vellanix.wifirelite.common.model.entity.Category;

public final class CategoriesRefresher<T> implements Consumer<List<Category>> {
    public final ChannelRepositoryImpl repository;

    public CategoriesRefresher(ChannelRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void accept(List<Category> t) {
        this.repository.dataUpdateHelper.markNow();
    }
}
