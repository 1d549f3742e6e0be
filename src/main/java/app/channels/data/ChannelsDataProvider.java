/*
 * Keeps two BehaviorRelay states, one for the selected category and one for the channel rows, and
 * fills each one from ChannelRepository streams. getSelectedCategory and getChannels expose a
 * relay after a same-data filter and compose it with a SubscriptionTracker. Each tracker is built
 * from a callback that runs the matching subscribe method and a callback that disposes that
 * relay's DisposableHolder. subscribeCategory and subscribeChannelsData start the upstream
 * pipelines. They turn each value into Result.Data and a failure into a Result.Error carrying the
 * last loaded data, then push the result into the relay. A stored Error makes those subscribe
 * methods do nothing until a refresh call puts Loading back.
 */
package app.channels.data;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;
import com.jakewharton.rxrelay2.BehaviorRelay;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import app.cache.channel.ChannelRepository;
import app.cache.program.ProgramSource;
import app.result.Result;
import ru.vellanix.wifirelite.common.model.entity.Category;
import ru.vellanix.wifirelite.common.model.entity.Channel;
import ru.vellanix.wifirelite.common.model.entity.Program;
import app.cache.rx.subscribe.DisposableHolder;
import app.cache.rx.subscribe.DisposableUtils;
import app.cache.rx.subscribe.IgnoreErrorConsumer;
import app.cache.rx.subscribe.SubscriptionTracker;

/**
 * Used for get channels data and select category.
 */
public final class ChannelsDataProvider implements CategoriesContract {
    public final ChannelRepository channelRepository;
    public final ProgramSource programSource;
    /**
     * Latest channel rows result. It starts as Loading and is fed Data or Error only by the
     * pipeline that subscribeChannelsData starts.
     */
    public final BehaviorRelay<Result<List<ChannelData>>> channelsState;
    /**
     * Composed into getChannels. Its two callbacks run subscribeChannelsData and dispose
     * channelsDisposable.
     */
    public final SubscriptionTracker channelsSubscription;
    /**
     * Holds the running channels pipeline. While it is active, subscribeChannelsData returns
     * without starting another one.
     */
    public final DisposableHolder channelsDisposable;
    /**
     * Latest selected category result. It starts as Loading and is fed by the pipeline that
     * subscribeCategory starts.
     */
    public final BehaviorRelay<Result<Category>> categoryState;
    /**
     * Composed into getSelectedCategory. Its two callbacks run subscribeCategory and dispose
     * categoryDisposable.
     */
    public final SubscriptionTracker categorySubscription;
    /**
     * Holds the running category pipeline. While it is active, subscribeCategory returns without
     * starting another one.
     */
    public final DisposableHolder categoryDisposable;
    /**
     * replay(1).refCount() lets the rows and the programs lookup share one upstream subscription
     * and hands a late subscriber the latest list. The upstream is dropped once the last
     * subscriber leaves.
     */
    public final Flowable<List<Channel>> channelsFlowable;

    public ChannelsDataProvider(ChannelRepository channelRepository, ProgramSource programSource) {
        this.channelRepository =  channelRepository;
        this.programSource = programSource;
        // Must exist before channelsSubscription is built, because the dispose callback created
        // there captures this holder.
        channelsDisposable = new DisposableHolder();
        // Starting as Loading gives a first subscriber an immediate value, and it keeps
        // getChannelsData null until Data arrives.
        channelsState = BehaviorRelay.createDefault(new Result.Loading<>());
        // Bound reference to subscribeChannelsData with this provider as receiver. invoke only
        // calls that method and returns Unit.
        final class SubscribeChannelsDataRef extends FunctionReference implements Function0 {
            @Override
            public Unit invoke() {
                ((ChannelsDataProvider) receiver).subscribeChannelsData();
                return Unit.INSTANCE;
            }

            public SubscribeChannelsDataRef(ChannelsDataProvider provider) {
                super(0, provider);
            }

            @Override
            public final String getName() {
                return "subscribeChannelsData";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ChannelsDataProvider.class);
            }

            @Override
            public final String getSignature() {
                return "subscribeChannelsData()V";
            }
        }
        channelsSubscription = new SubscriptionTracker(new SubscribeChannelsDataRef(this), new DisposeChannelsRef(channelsDisposable));
        categoryDisposable = new DisposableHolder();
        // Starts as Loading for the same reason as channelsState, so getCategory stays null until
        // a category is loaded.
        categoryState = BehaviorRelay.createDefault(new Result.Loading<>());
        // Bound reference to subscribeCategory with this provider as receiver, mirroring the
        // channels one above.
        final class SubscribeCategoryRef extends FunctionReference implements Function0 {
            @Override
            public Unit invoke() {
                ((ChannelsDataProvider) receiver).subscribeCategory();
                return Unit.INSTANCE;
            }

            public SubscribeCategoryRef(ChannelsDataProvider provider) {
                super(0, provider);
            }

            @Override
            public final String getName() {
                return "subscribeCategory";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ChannelsDataProvider.class);
            }

            @Override
            public final String getSignature() {
                return "subscribeCategory()V";
            }
        }
        categorySubscription = new SubscriptionTracker(new SubscribeCategoryRef(this), new DisposeCategoryRef(categoryDisposable));
        // Built once and stored, so every subscribeChannelsData call reuses this same Flowable.
        // Each value from getSelectedCategoryId is passed to channelRepository.channels(long) through
        // ChannelsFetcher.
        channelsFlowable = this.channelRepository.getSelectedCategoryId()
                .distinctUntilChanged()
                .switchMap(new LongFunctionAdapter(new ChannelsFetcher(this.channelRepository)))
                .replay(1)
                .refCount();
    }

    /**
     * Puts Loading back unless a category is loaded, then restarts the upstream only when the
     * tracker reports subscribers.
     */
    @Override
    public void refreshCategory() {
        // getCategory is null for both Loading and Error, so a stored Error is replaced by Loading
        // here, which re-enables subscribeCategory. Loaded Data stays visible while the stream
        // restarts.
        if (getCategory() == null) {
            categoryState.accept(new Result.Loading<>());
        }
        // With no subscribers, nothing is started here.
        if (categorySubscription.hasSubscribers()) {
            // Still returns early if a pipeline is active, so a running stream is not restarted
            // twice.
            subscribeCategory();
        }
    }

    /**
     * Same steps as refreshCategory, applied to the channel rows state and its tracker.
     */
    @Override
    public void refreshChannels() {
        // A stored Error also gives null here, so it is replaced by Loading and
        // subscribeChannelsData can run again.
        if (getChannelsData() == null) {
            channelsState.accept(new Result.Loading<>());
        }
        if (channelsSubscription.hasSubscribers()) {
            subscribeChannelsData();
        }
    }

    /**
     * Starts focusChannel and ignores both completion and any error. The returned Disposable is
     * not kept, so the call cannot be cancelled from here.
     */
    @Override
    public void selectChannel(long id) {
        channelRepository.focusChannel(id).subscribe(new RunnableAdapter(IgnoreAction.INSTANCE), new LongConsumerAdapter(RxErrorHandler.INSTANCE));
    }

    /**
     * Every call builds a new chain over categoryState. CategorySameDataCheck drops repeated equal
     * states, the tracker is composed in, and LATEST keeps only the newest state for a slow
     * consumer.
     */
    @Override
    public Flowable<Result<Category>> getSelectedCategory() {
        return categoryState.distinctUntilChanged(new BiPredicateAdapter(CategorySameDataCheck.INSTANCE))
                .compose(categorySubscription)
                .toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Same chain as getSelectedCategory, over channelsState with ChannelsSameDataCheck.
     */
    @Override
    public Flowable<Result<List<ChannelData>>> getChannels() {
        return channelsState.distinctUntilChanged(new BiPredicateAdapter(ChannelsSameDataCheck.INSTANCE))
                .compose(channelsSubscription)
                .toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Returns the category only when the state is Data. Loading and Error give null, even when the
     * Error carries earlier data.
     */
    public final Category getCategory() {
        Result<Category> result = categoryState.getValue();
        if (result instanceof Result.Data) {
            return (Category) ((Result.Data) result).data;
        }
        return null;
    }

    /**
     * Returns the rows only for Data. Loading and Error give null, and this is what
     * EmptyIfUnloadedCallable and the refresh calls check.
     */
    public final List<ChannelData> getChannelsData() {
        Result<List<ChannelData>> result = channelsState.getValue();
        if (result instanceof Result.Data) {
            return (List) ((Result.Data) result).data;
        }
        return null;
    }

    public final void subscribeCategory() {
        // Returns early while the holder is active or an Error is stored. refreshCategory's Loading is
        // what replaces an Error.
        if (categoryDisposable.isActive() || categoryState.getValue() instanceof Result.Error) {
            return;
        }
        // Bound reference named categoryById. It maps a category id to getCategories, with each
        // emitted value passed through CategoryByIdMapper built with this provider and that id.
        final class CategoryByIdFunction extends FunctionReference implements Function1 {
            @Override
            public Flowable<Category> invoke(Object id) {
                // The id arrives boxed from switchMap and must be a non-null Number.
                long categoryId = ((Number) id).longValue();
                ChannelsDataProvider provider = (ChannelsDataProvider) receiver;
                return provider.channelRepository.getCategories().map(new CategoryByIdMapper<>(provider, categoryId));
            }

            public CategoryByIdFunction(ChannelsDataProvider provider) {
                super(1, provider);
            }

            @Override
            public final String getName() {
                return "categoryById";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ChannelsDataProvider.class);
            }

            @Override
            public final String getSignature() {
                return "categoryById(J)Lio/reactivex/Flowable;";
            }
        }
        // Each value from getSelectedCategoryId is passed as the id for the lookup among
        // getCategories.
        final Flowable<Result<Category>> stream = channelRepository.getSelectedCategoryId()
                .switchMap(new LongFunctionAdapter(new CategoryByIdFunction(this)))
                .map(new Function() {
                    @Override
                    public Object apply(Object value) {
                        Category category = (Category) value;
                        return new Result.Data<>(category);
                    }
                })
                .onErrorReturn(new Function() {
                    @Override
                    public Object apply(Object value) {
                        Throwable error = (Throwable) value;
                        // The failure ends the stream with one Error carrying the last loaded
                        // category, or null when there is none. That Error then blocks
                        // subscribeCategory until refreshCategory runs.
                        return new Result.Error<>(ChannelsDataProvider.this.getCategory(), error);
                    }
                });
        // categoryState is the value consumer, and the new Disposable goes into
        // categoryDisposable, which isActive checks on the next call.
        DisposableUtils.replaceDisposable(stream.subscribe(categoryState, IgnoreErrorConsumer.INSTANCE), categoryDisposable);
    }

    /**
     * Builds the channel rows from the shared channel list, its programs and two repository ids,
     * and pushes each result into channelsState.
     */
    public final void subscribeChannelsData() {
        // Same guard as subscribeCategory: a stored Error blocks restarts until refreshChannels
        // sets Loading.
        if (channelsDisposable.isActive() || channelsState.getValue() instanceof Result.Error) {
            return;
        }
        // getSelectedChannelId ends up compared with each channel id for the first boolean passed
        // to ChannelData, and getFocusedChannelId for the second.
        final Flowable<Long> categoriesVersion = channelRepository.getSelectedChannelId();
        final Flowable<Long> channelsUpdateTime = channelRepository.getFocusedChannelId();
        // Uses the shared replayed list, so the rows and the programs lookup both run off one
        // upstream subscription.
        final Flowable<List<Channel>> channels = this.channelsFlowable;
        // Each channel list becomes its ids, and then the programs for those ids from
        // programSource.
        final Flowable availablePrograms = channels.map(ChannelIdsMapper.INSTANCE).distinctUntilChanged().switchMap(new ChannelIdsToArrayMapper<>(this));
        // An empty program list goes first while no channels data is loaded
        final Flowable emptyIfUnloaded = Flowable.defer(new EmptyIfUnloadedCallable<>(this));
        // startWith makes the optional empty list the first programs value, so rows can be built
        // before programSource answers.
        final Flowable programsFlowable = availablePrograms.startWith(emptyIfUnloaded);
        // Bound reference named buildChannelsData. It builds one ChannelData per channel, in
        // channel list order.
        final class BuildChannelsFunction extends FunctionReference
                implements Function4 {
            @Override
            public List<? extends ChannelData> invoke(Object channels, Object programList, Object recentlyPlayedValue, Object selectedValue) {
                final List<? extends Channel> channelList = (List<? extends Channel>) channels;
                final List<? extends Program> programs = (List<? extends Program>) programList;
                // recentlyPlayedValue comes from categoriesVersion and selectedValue from channelsUpdateTime,
                // following the argument order below.
                long recentlyPlayedId = ((Number) recentlyPlayedValue).longValue();
                long selectedId = ((Number) selectedValue).longValue();
                ArrayList<ChannelData> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channelList, 10));
                for (Channel channel : channelList) {
                    long channelId = channel.id;
                    Program program = null;
                    // A null programs list leaves every program null.
                    if (programs != null) {
                        // A linear search for each channel, where the first program with a
                        // matching channelId wins, so the work grows with channels times programs.
                        for (Program candidate : programs) {
                            if (candidate.channelId == channelId) {
                                program = candidate;
                                break;
                            }
                        }
                    }
                    // Example: channels 1 and 2, one program for channel 2, recentlyPlayedId 1 and selectedId
                    // 5 give (1, null, true, false) and (2, program, false, false).
                    list.add(new ChannelData(channel, program, channelId == recentlyPlayedId, channelId == selectedId));
                }
                return list;
            }

            public BuildChannelsFunction(ChannelsDataProvider provider) {
                super(4, provider);
            }

            @Override
            public final String getName() {
                return "buildChannelsData";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ChannelsDataProvider.class);
            }

            @Override
            public final String getSignature() {
                return "buildChannelsData(Ljava/util/List;Ljava/util/List;JJ)Ljava/util/List;";
            }
        }
        BuildChannelsFunction buildFunction = new BuildChannelsFunction(this);
        // Adapts the Kotlin four-argument reference to RxJava's Function4, which combineLatest
        // requires.
        Function4Adapter combiner = new Function4Adapter(buildFunction);
        // The argument order below must match buildChannelsData's parameters: channels, programs,
        // then the two longs.
        final Flowable flowable = Flowable.combineLatest(channels, programsFlowable,
                categoriesVersion,
                channelsUpdateTime, combiner);
        // combineLatest emits once all four sources have a value, then again on any change. Each
        // rows list becomes Data, a failure becomes one Error, and the new Disposable goes into
        // channelsDisposable.
        DisposableUtils.replaceDisposable(flowable.map(new Function() {
            @Override
            public Object apply(Object value) {
                List list = (List) value;
                return new Result.Data<>(list);
            }
        }).onErrorReturn(new Function() {
            @Override
            public Object apply(Object value) {
                Throwable error = (Throwable) value;
                // getChannelsData reads the state before this Error is stored, so it returns the
                // last Data rows, or null if none were loaded.
                return new Result.Error<>(ChannelsDataProvider.this.getChannelsData(), error);
            }
        }).subscribe(channelsState, IgnoreErrorConsumer.INSTANCE), channelsDisposable);
    }

}
