/*
 * Screen-side contract for categories: show the item list, an error description, or a loading
 * state.
 */
package app.categories;

import app.cache.rx.error.ErrorDescriptor;

import java.util.List;

public interface CategoriesView {
    void showCategories(List<CategoryItem> items);

    void showError(ErrorDescriptor errorDescriptor);

    void showLoading();
}
