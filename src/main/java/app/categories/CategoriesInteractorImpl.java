/*
 * Keeps the categories list in a relay that starts at Loading. The relay is filled from the
 * repository with Data results, or with an Error result that keeps the last loaded list. A
 * SubscriptionTracker gets two callbacks, one that starts a load and one that disposes the shared
 * DisposableHolder, and observeCategories routes subscribers through it. refresh and
 * subscribeCategories both read the relay's latest value to decide whether to reset it or start a
 * load. Selection goes straight to the repository.
 */
package app.categories;

import app.cache.channel.ChannelRepository;
import app.result.Result;
import app.cache.rx.subscribe.DisposableHolder;
import app.cache.rx.subscribe.DisposableUtils;
import app.cache.rx.subscribe.IgnoreErrorConsumer;
import app.cache.rx.subscribe.SubscriptionTracker;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ru.vellanix.wifirelite.common.model.entity.Category;

public final class CategoriesInteractorImpl implements CategoriesInteractor {
    /**
     * Holds the repository subscription. subscribeCategories checks it, so no second load starts
     * while it reports active.
     */
    public final DisposableHolder disposables = new DisposableHolder();
    public final SubscriptionTracker categoriesPipeline;
    public final BehaviorRelay<Result<List<Category>>> categoriesSubject;
    public final ChannelRepository repository;

    public CategoriesInteractorImpl(ChannelRepository repository) {
        this.repository = repository;
        this.categoriesSubject = BehaviorRelay.createDefault(new Result.Loading<>());
        // Subscribes to the repository when the pipeline asks for it
        final class SubscribeCategoriesAction extends FunctionReference implements Function0 {
            @Override
            public Unit invoke() {
                ((CategoriesInteractorImpl) receiver).subscribeCategories();
                return Unit.INSTANCE;
            }

            public SubscribeCategoriesAction(CategoriesInteractorImpl interactor) {
                super(0, interactor);
            }

            @Override
            public final String getName() {
                return "subscribeCategories";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(CategoriesInteractorImpl.class);
            }

            @Override
            public final String getSignature() {
                return "subscribeCategories()V";
            }
        }
        // The first callback runs subscribeCategories on this interactor and the second disposes
        // disposables. Both are handed to the tracker.
        this.categoriesPipeline = new SubscriptionTracker(new SubscribeCategoriesAction(this), new DisposeDisposablesAction(this.disposables));
    }

    @Override
    public Flowable<Result<List<Category>>> observeCategories() {
        // Consecutive results that SameDataComparator treats as the same are dropped.
        // Observing goes through the pipeline, which triggers the load. LATEST keeps only the
        // newest result under backpressure.
        return this.categoriesSubject.distinctUntilChanged(new BiPredicateAdapter(SameDataComparator.INSTANCE))
                .compose(this.categoriesPipeline)
                .toFlowable(BackpressureStrategy.LATEST);
    }

    public final List<Category> currentCategories() {
        // Returns the list only while the latest result is Data. Loading and Error both give null,
        // even when an Error carries the previous list.
        Result<List<Category>> current = this.categoriesSubject.getValue();
        return current instanceof Result.Data ? (List) ((Result.Data) current).data : null;
    }

    @Override
    public void selectCategory(long id) {
        // Completion runs IgnoreAction and any error goes to RxErrorConsumer. Both return without
        // further effect, so the caller learns nothing of the outcome.
        this.repository.selectCategory(id).subscribe(new RunnableAdapter(IgnoreAction.INSTANCE), new ItemConsumer(RxErrorConsumer.INSTANCE));
    }

    @Override
    public Flowable<Long> observeSelectedId() {
        return this.repository.getSelectedCategoryId();
    }

    @Override
    public void refresh() {
        // Any state but Data is replaced by Loading. This also clears an Error, which would
        // otherwise make subscribeCategories skip the load: Error, then refresh, gives Loading,
        // and then the load can start.
        if (currentCategories() == null) {
            this.categoriesSubject.accept(new Result.Loading<>());
        }
        // A load starts here only while someone observes through the pipeline. Otherwise the load
        // is left to the tracker's callback.
        if (this.categoriesPipeline.hasSubscribers()) {
            subscribeCategories();
        }
    }

    public final void subscribeCategories() {
        // Skipped while the holder reports an active load, or while the latest result is an Error.
        // After an Error, refresh reopens this path by pushing Loading first.
        if (!this.disposables.isActive() && !(this.categoriesSubject.getValue() instanceof Result.Error)) {
            DisposableUtils.replaceDisposable(this.repository.getCategories().map(new Function() {
                @Override
                public Object apply(Object value) {
                    List list = (List) value;
                    // Each emitted list becomes a Data result.
                    return new Result.Data<>(list);
                }
            }).onErrorReturn(new Function() {
                @Override
                public Object apply(Object value) {
                    Throwable error = (Throwable) value;
                    // A failure becomes an Error carrying the list from the last Data, or null if
                    // there was none. The relay therefore never receives onError, and the stream
                    // ends after this value.
                    return new Result.Error<>(CategoriesInteractorImpl.this.currentCategories(), error);
                }
            }).subscribe(this.categoriesSubject, IgnoreErrorConsumer.INSTANCE), this.disposables);
        }
    }
}
