package app.categories;

import app.cache.channel.ChannelRepository;
import app.result.Result;
import app.cache.rx.subscribe.DisposableHolder;
import app.cache.rx.subscribe.DisposableUtils;
import app.cache.rx.subscribe.IgnoreErrorConsumer;
import app.cache.rx.subscribe.SubscriptionTracker;

import java.util.List;

import ru.vellanix.wifirelite.common.model.entity.Category;

/**
 * Keeps the last categories Result in a subject. The repository subscription is started and
 * disposed through the pipeline's subscribe and dispose actions.
 */
public final class CategoriesInteractorImpl implements CategoriesInteractor {
    public final DisposableHolder disposables = new DisposableHolder();
    public final SubscriptionTracker categoriesPipeline;
    public final k.d.a.b<Result<List<Category>>> categoriesSubject;
    public final ChannelRepository repository;

    public CategoriesInteractorImpl(ChannelRepository repository) {
        this.repository = repository;
        Result.Loading loading = new Result.Loading<>();
        // Seeded with Loading, so currentCategories() is null until data arrives.
        this.categoriesSubject = new k.d.a.b<>(loading);
        // Subscribes to the repository when the pipeline asks for it
        final class SubscribeCategoriesAction extends o.p.b.f implements o.p.a.a<o.k_2> {
            @Override
            public Object a() {
                ((CategoriesInteractorImpl) b_3).subscribeCategories();
                return o.k_2.a;
            }

            public SubscribeCategoriesAction(CategoriesInteractorImpl interactor) {
                super(0, interactor);
            }

            @Override
            public final String h() {
                return "subscribeCategories";
            }

            @Override
            public final o.r.c i() {
                return o.p.b.o_2.a(CategoriesInteractorImpl.class);
            }

            @Override
            public final String j() {
                return "subscribeCategories()V";
            }
        }
        this.categoriesPipeline = new SubscriptionTracker(new SubscribeCategoriesAction(this), new DisposeDisposablesAction(this.disposables));
    }

    @Override
    public m.a.h_2<Result<List<Category>>> observeCategories() {
        m.a.o_2 subject = this.categoriesSubject;
        SameDataComparator comparator = SameDataComparator.INSTANCE;
        // Consecutive results that SameDataComparator treats as the same are dropped.
        m.a.o_2 distinct = subject.j(new BiPredicateAdapter(comparator));
        SubscriptionTracker pipeline = this.categoriesPipeline;
        if (pipeline == null) {
            throw null;
        }
        // Observing goes through the pipeline, which triggers the load. LATEST keeps only the
        // newest result under backpressure.
        return distinct.h(pipeline).o(m.a.a.LATEST);
    }

    public final List<Category> currentCategories() {
        // Returns null unless the last result is Data. An Error is not treated as data here, even
        // when it carries a list.
        Result<List<Category>> current = this.categoriesSubject.p();
        return current instanceof Result.Data ? (List) ((Result.Data) current).data : null;
    }

    @Override
    public void selectCategory(long id) {
        // Fire and forget: both completion and any error of the removal are ignored.
        m.a.b completable = this.repository.removeCategory(id);
        IgnoreAction ignoreAction = IgnoreAction.INSTANCE;
        RunnableAdapter onComplete = new RunnableAdapter(ignoreAction);
        RxErrorConsumer errorConsumer = RxErrorConsumer.INSTANCE;
        completable.i(onComplete, new ItemConsumer(errorConsumer));
    }

    @Override
    public m.a.h_2<Long> observeSelectedId() {
        return this.repository.getChannelsVersion();
    }

    @Override
    public void refresh() {
        // Loading is pushed only when no list is held, so a refresh keeps the shown list. It also
        // replaces an Error, which lets subscribeCategories run again.
        if (currentCategories() == null) {
            this.categoriesSubject.accept(new Result.Loading<>());
        }
        // Reloads only while observed. Otherwise the next observer starts the load.
        if (this.categoriesPipeline.hasObservers()) {
            subscribeCategories();
        }
    }

    public final void subscribeCategories() {
        // Skips the load while one is active or while the last result is an Error. Without this,
        // an error would resubscribe on every trigger.
        if (!this.disposables.isSubscribed() && !(this.categoriesSubject.p() instanceof Result.Error)) {
            // replaceDisposable stores the subscription in disposables, which isSubscribed checks
            // above.
            DisposableUtils.replaceDisposable(this.repository.getCategories().v(new m.a.c0.h_2() {
                @Override
                public Object a(Object value) {
                    List list = (List) value;
                    return new Result.Data<>(list);
                }
            }).x(new m.a.c0.h_2() {
                @Override
                public Object a(Object value) {
                    Throwable error = (Throwable) value;
                    // The error keeps the last loaded list, if any, next to the throwable.
                    return new Result.Error<>(CategoriesInteractorImpl.this.currentCategories(), error);
                }
            }).z(this.categoriesSubject, IgnoreErrorConsumer.INSTANCE), this.disposables);
        }
    }
}
