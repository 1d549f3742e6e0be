/*
 * Drives the channel list screen. start combines the model's selected-category and channel streams
 * and turns each pair of latest values into a loading, error or content state on an io thread.
 * That state is then rendered on the main thread. Clicking an item either opens the categories or
 * selects the channel in the model and navigates to it. stop cancels the UI subscription and any
 * pending error-button checks, and rendering resumes only when start is called again.
 */
package ru.vellanix.wifirelite.screens.channels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import app.channels.data.CategoriesContract
import app.channels.data.CategoriesView
import app.channels.data.ChannelData
import app.channels.data.ChannelItemMapper
import app.channels.data.ListItem
import ru.vellanix.wifirelite.common.model.entity.Category
import app.result.Result as DataNotification
import app.cache.rx.error.ErrorDescriber
import app.cache.rx.error.ErrorDescriptor
import app.cache.rx.subscribe.DisposableHolder
import app.cache.rx.subscribe.DisposableUtils
import app.cache.rx.subscribe.IgnoreErrorConsumer
import app.cache.rx.subscribe.NoOpConsumer
import app.navigation2.Router

class ChannelsPresenter(
    private val view: CategoriesView,
    private val model: CategoriesContract,
    private val router: Router,
    private val errorHelper: ErrorDescriber,
    private val itemFactory: ChannelItemMapper
): `ChannelsContract$Preseneter` {

    /**
     * The render state derived from one ModelState. Content carries the list and the index of the
     * channel to preselect, or null when there is none.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Error(val errorDescriptor: ErrorDescriptor) : UiState()
        data class Content(val items: List<ListItem>, val selectedPosition: Int?) : UiState()
    }

    /**
     * Holds the latest value of each model stream. combineLatest builds one only after both
     * streams have emitted.
     */
    data class ModelState(
        val selectedCategory: DataNotification<Category>,
        val channelsData: DataNotification<List<ChannelData>>
    )

    private val uiStateSubscription = DisposableHolder()
    private val updateDisposable = CompositeDisposable()
    /**
     * True until the first Content is shown. It is never reset, so neither later updates nor a
     * restart apply the selection again.
     */
    private var isInitialSelection = true

    /**
     * The model records the selection before the router navigates to the channel.
     */
    private fun onChannelItemClick(item: ListItem.ChannelItem) {
        model.selectChannel(item.channelId)
        router.showChannel(item.channelId)
    }

    override fun onItemClick(item: ListItem) {
        when(item) {
            is ListItem.CategoryItem -> router.showCategories()
            is ListItem.ChannelItem -> onChannelItemClick(item)
        }
    }

    // Reloads only the sources whose current state is an error
    override fun onErrorButtonClick() {
        // firstElement reads only the stream's current value, so the check completes instead of
        // staying subscribed. It is kept in updateDisposable so that stop can cancel it.
        updateDisposable.add(model.getSelectedCategory()
            .firstElement()
            .filter { it is DataNotification.Error }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { model.refreshCategory() }
            .subscribe(NoOpConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE))

        updateDisposable.add(model.getChannels()
            .firstElement()
            .filter { it is DataNotification.Error }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { model.refreshChannels() }
            .subscribe(NoOpConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE))
    }

    private fun subscribeUiState() {
        val selectedCategory = model.getSelectedCategory()
        val channelsData = model.getChannels()

        // combineLatest emits nothing until both streams have emitted. Building the state runs on
        // io because it maps the whole channel list, and the result is stored in the holder for
        // stop.
        DisposableUtils.replaceDisposable(Flowable.combineLatest(selectedCategory, channelsData,
                BiFunction<DataNotification<Category>, DataNotification<List<ChannelData>>, ModelState>(::ModelState))
            .observeOn(Schedulers.io())
            .map(this::buildUiState)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onUiStateUpdated), uiStateSubscription)
    }

    private fun onUiStateUpdated(uiState: UiState) {
        when(uiState) {
            UiState.Loading -> view.showLoading()

            is UiState.Error -> view.showError(uiState.errorDescriptor)

            is UiState.Content -> showContent(uiState)
        }
    }

    private fun buildUiState(state: ModelState): UiState {

        // A category error takes precedence over a channel error, and any error wins over loading,
        // so an error shows even while the other source is still loading.
        val error = when {
            state.selectedCategory is DataNotification.Error -> state.selectedCategory.throwable

            state.channelsData is DataNotification.Error -> state.channelsData.throwable

            else -> null
        }

        if(error != null) {
            return UiState.Error(errorHelper.describe(error))
        }

        if(state.selectedCategory is DataNotification.Loading || state.channelsData is DataNotification.Loading) {
            return UiState.Loading
        }

        if(state.selectedCategory is DataNotification.Data && state.channelsData is DataNotification.Data) {
            return buildContentUiState(state.selectedCategory.data, state.channelsData.data)
        }

        // Reached only when the pair matches none of the cases above.
        throw AssertionError()
    }

    private fun buildContentUiState(category: Category, data: List<ChannelData>): UiState.Content {
        val items = itemFactory.buildItems(category, data)

        // For example, items [CategoryItem, ChannelItem(5), ChannelItem(9)] with channel 9
        // selected gives 2. A selected channel missing from items gives -1, which becomes null.
        val selectedPosition = data.firstOrNull { it.isSelected }
            ?.run { items.indexOfFirst { it is ListItem.ChannelItem && it.channelId == channel.id } }
            ?.takeIf { it != -1 }

        return UiState.Content(items, selectedPosition)
    }

    private fun showContent(content: UiState.Content) {
        view.showChannels(content.items)

        // The list is replaced on every Content, but the selection is applied only once, so later
        // refreshes leave the view's position alone.
        if(isInitialSelection) {
            isInitialSelection = false

            content.selectedPosition?.let(view::setSelectedPosition)
        }
    }

    override fun start() {
        subscribeUiState()
    }

    override fun stop() {
        // Unlike dispose, clear leaves updateDisposable usable for error-button clicks after a
        // later start.
        uiStateSubscription.disposeCurrent()
        updateDisposable.clear()
    }

    /**
     * Runs on the lifecycle's destroy event and only delegates to the interface's default destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        super.destroy()
    }
}
