/*
 * Contract for category data: a stream of load results, a stream of the selected id, selecting an
 * id, and asking for a reload.
 */
package app.categories;

import app.result.Result;

import io.reactivex.Flowable;

import java.util.List;

import ru.vellanix.wifirelite.common.model.entity.Category;

public interface CategoriesInteractor {
    void selectCategory(long id);

    Flowable<Long> observeSelectedId();

    Flowable<Result<List<Category>>> observeCategories();

    void refresh();
}
