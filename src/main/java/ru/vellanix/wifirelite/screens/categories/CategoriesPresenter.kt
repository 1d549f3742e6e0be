/*
 * Presents a category list screen by combining the interactor's category result with the selected
 * category id. The combined value is turned into a UI state on an io thread and rendered on the
 * main thread. start() opens that subscription and keeps it in a holder that stop() disposes, so
 * calls to the two are expected to alternate. A click on an unselected item stores it as the
 * selection and navigates back.
 */
package ru.vellanix.wifirelite.screens.categories

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.result.Result
import app.cache.rx.error.ErrorDescriber
import app.cache.rx.error.ErrorDescriptor
import app.cache.rx.subscribe.DisposableHolder
import app.cache.rx.subscribe.replaceDisposable
import app.navigation2.Router
import app.categories.CategoriesInteractor
import app.categories.CategoriesView
import app.categories.CategoryItem
import app.categories.CategoryRouter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import ru.vellanix.wifirelite.common.model.entity.Category

class CategoriesPresenter(
        private val view: CategoriesView,
        private val model: CategoriesInteractor,
        private val router: Router,
        private val errorHelper: ErrorDescriber,
        private val categoryRouter: CategoryRouter
) : `CategoriesContract$Presenter` {

    /**
     * Holds the live UI-state subscription so that stop() can dispose it.
     */
    private val uiStateSubscription = DisposableHolder()

    override fun start() {
        subscribeUiState()
    }

    override fun stop() {
        uiStateSubscription.disposeCurrent()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        super.destroy()
    }

    /**
     * Retry only asks the interactor to reload; any new result reaches the view through the stream
     * subscribed in start().
     */
    override fun onErrorButtonClick() {
        model.refresh()
    }

    override fun onItemClick(item: CategoryItem) {
        // A click on the item that is already selected is ignored, so the screen stays open.
        if (!item.isSelected) {
            model.selectCategory(item.categoryId)
            router.goBack()
        }
    }

    private fun onUiStateUpdated(uiState: UiState) {
        when (uiState) {
            is UiState.Error -> view.showError(uiState.errorDescriptor)
            // Empty also stands for a Loading result, which is why it shows the loader.
            UiState.Empty -> view.showLoading()
            is UiState.Content -> view.showCategories(uiState.items)
        }
    }

    private fun subscribeUiState() {
        // combineLatest emits nothing until both sources have emitted once; after that, a change
        // in either source rebuilds the whole list.
        Flowable.combineLatest(
                model.observeCategories(),
                model.observeSelectedId(),
                BiFunction(::ModelState)
        )
                .observeOn(Schedulers.io())
                .map(this::buildUiState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUiStateUpdated)
                .replaceDisposable(uiStateSubscription)
    }

    private fun buildUiState(modelState: ModelState): UiState {
        val (categories, selectedCategoryId) = modelState
        // Example: Data holding ids 1 and 2, with selectedCategoryId 2, gives two items where only
        // the second has isSelected true.
        return when (categories) {
            is Result.Loading -> UiState.Empty
            is Result.Empty -> UiState.Empty
            is Result.Error -> UiState.Error(errorDescriptor = errorHelper.describe(categories.throwable))
            is Result.Data -> {
                val items = categories.data.map { category ->
                    CategoryItem(
                            category.id,
                            category.name,
                            category.quantity.toString(),
                            category.srcImageFiles?.chCategoryMain,
                            category.id == selectedCategoryId
                    )
                }

                UiState.Content(items)
            }
        }
    }

    /**
     * Pairs the latest list result with the latest selected id for buildUiState.
     */
    internal data class ModelState(
            val categories: Result<List<Category>>,
            val selectedCategoryId: Long
    )

    private sealed class UiState {
        object Empty : UiState()
        data class Error(val errorDescriptor: ErrorDescriptor) : UiState()
        data class Content(val items: List<CategoryItem>) : UiState()
    }
}
