package app.channels.data;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import r.source.Publisher;
import app.cache.channel.ChannelRepository;
import app.cache.program.ProgramSource;
import ru.vellanix.wifirelite.common.model.entity.Category;
import ru.vellanix.wifirelite.common.model.entity.Channel;
import ru.vellanix.wifirelite.common.model.entity.Program;
import ru.vellanix.wifirelite.common.mvp.model.DataNotification;
import app.cache.rx.subscribe.DisposableHolder;
import app.cache.rx.subscribe.DisposableUtils;
import app.cache.rx.subscribe.IgnoreErrorConsumer;
import app.cache.rx.subscribe.SubscriptionTracker;

/**
 * Used for get channels data and select category.
 */
public final class ChannelsDataProvider implements CategoriesContract {
    public final ChannelRepository channelRepository;
    public final ProgramSource favoritesRepository;
    public final k.d.a.b<DataNotification<List<ChannelData>>> channelsState;
    public final SubscriptionTracker channelsSubscription;
    public final DisposableHolder channelsDisposable;
    public final k.d.a.b<DataNotification<Category>> categoryState;
    public final SubscriptionTracker categorySubscription;
    public final DisposableHolder categoryDisposable;
    public final Flowable<List<Channel>> channelsFlowable;

    /**
     * Both states start at Loading. Each tracker gets this provider's subscribe method and a
     * disposer for the holder that method fills.
     */
    public ChannelsDataProvider(ChannelRepository channelRepository, ProgramSource favoritesRepository) {
        this.channelRepository =  channelRepository;
        this.favoritesRepository = favoritesRepository;
        channelsDisposable = new DisposableHolder();
        channelsState = new k.d.a.b<>(new DataNotification.Loading<>());
        // These name and signature strings describe subscribeChannelsData. They must be updated if
        // that method is renamed or its parameters change. The same holds for the other references
        // below.
        final class SubscribeChannelsDataRef extends FunctionReference implements Function0<Unit> {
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
        // Disposal goes through channelsDisposable, the holder that subscribeChannelsData stores
        // its subscription in.
        channelsSubscription = new SubscriptionTracker(new SubscribeChannelsDataRef(this), new DisposeChannelsRef(channelsDisposable));
        categoryDisposable = new DisposableHolder();
        categoryState = new k.d.a.b<>(new DataNotification.Loading<>());
        final class SubscribeCategoryRef extends FunctionReference implements Function0<Unit> {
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
        // Each value from getChannelsVersion is passed to channelRepository.channels(long) through
        // ChannelsFetcher.
        channelsFlowable = this.channelRepository.getChannelsVersion()
                .m()
                .D(new LongFunctionAdapter(new ChannelsFetcher(this.channelRepository)))
                .y(1)
                .G();
    }

    @Override
    public void onStart() {
        // getCategory is null for Loading and also for Error, so an Error state is followed by
        // Loading here.
        if (getCategory() == null) {
            categoryState.accept(new DataNotification.Loading<>());
        }
        // A new subscription is attempted only while the tracker reports subscribers.
        if (categorySubscription.hasSubscribers()) {
            subscribeCategory();
        }
    }

    @Override
    public void onStop() {
        // getChannelsData is also null for Error, so an Error state is followed by Loading here.
        if (getChannelsData() == null) {
            channelsState.accept(new DataNotification.Loading<>());
        }
        if (channelsSubscription.hasSubscribers()) {
            subscribeChannelsData();
        }
    }

    @Override
    public void selectCategory(long id) {
        // Completion is ignored, and errors go to RxErrorHandler, which drops them.
        channelRepository.clearChannels(id).subscribe(new RunnableAdapter(IgnoreAction.INSTANCE), new LongConsumerAdapter(RxErrorHandler.INSTANCE));
    }

    @Override
    public Flowable<DataNotification<Category>> getCategories() {
        // The same-data check decides which states count as equal. LATEST keeps only the newest
        // state when a consumer falls behind.
        return categoryState.j(new BiPredicateAdapter(CategorySameDataCheck.INSTANCE))
                .h(categorySubscription)
                .toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<DataNotification<List<ChannelData>>> getChannels() {
        return channelsState.j(new BiPredicateAdapter(ChannelsSameDataCheck.INSTANCE))
                .h(channelsSubscription)
                .toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Returns null unless the current state is Data. This includes an Error that still carries a
     * category.
     */
    public final Category getCategory() {
        DataNotification<Category> result = categoryState.p();
        if (result instanceof DataNotification.Data) {
            return (Category) ((DataNotification.Data) result).data;
        }
        return null;
    }

    public final List<ChannelData> getChannelsData() {
        DataNotification<List<ChannelData>> result = channelsState.p();
        if (result instanceof DataNotification.Data) {
            return (List) ((DataNotification.Data) result).data;
        }
        return null;
    }

    public final void subscribeCategory() {
        // Returns early while the holder is active or an Error is stored. onStart's Loading is
        // what replaces an Error.
        if (categoryDisposable.isActive() || categoryState.p() instanceof DataNotification.Error) {
            return;
        }
        final class CategoryByIdFunction extends FunctionReference implements Function1<Long, Flowable<Category>> {
            @Override
            public Flowable<Category> invoke(Long id) {
                long categoryId = ((Number) id).longValue();
                ChannelsDataProvider provider = (ChannelsDataProvider) receiver;
                return provider.channelRepository.getCategories().v(new CategoryByIdMapper<>(provider, categoryId));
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
        // Each value from getChannelsVersion is passed as the id for the lookup among
        // getCategories.
        final Flowable<DataNotification<Category>> stream = channelRepository.getChannelsVersion()
                .D(new LongFunctionAdapter(new CategoryByIdFunction(this)))
                .v(new Function() {
                    @Override
                    public Object apply(Object o1) {
                        Category category = (Category) o1;
                        return new DataNotification.Data<>(category);
                    }
                })
                .x(new Function() {
                    @Override
                    public Object apply(Object o1) {
                        Throwable error = (Throwable) o1;
                        // The Error carries the category held before the failure, or null if none
                        // was loaded.
                        return new DataNotification.Error<>(ChannelsDataProvider.this.getCategory(), error);
                    }
                });
        // The subscription goes into categoryDisposable, the holder that the guard above checks.
        DisposableUtils.replaceDisposable(stream.z(categoryState, IgnoreErrorConsumer.INSTANCE), categoryDisposable);
    }

    public final void subscribeChannelsData() {
        if (channelsDisposable.isActive() || channelsState.p() instanceof DataNotification.Error) {
            return;
        }
        final Flowable<Long> categoriesVersion = channelRepository.getCategoriesVersion();
        final Flowable<Long> channelsUpdateTime = channelRepository.getChannelsUpdateTime();
        final Flowable<List<Channel>> channels = this.channelsFlowable;
        // Each channel list becomes its ids, and then the programs for those ids from
        // favoritesRepository.
        final Flowable availablePrograms = channels.v(ChannelIdsMapper.INSTANCE).m().D(new ChannelIdsToArrayMapper<>(this));
        // An empty program list goes first while no channels data is loaded
        final Flowable emptyIfUnloaded = Flowable.l(new EmptyIfUnloadedCallable<>(this));
        ObjectHelper.requireNonNull(emptyIfUnloaded, "other is null");
        Publisher[] sources = {emptyIfUnloaded, availablePrograms};
        final m.a.d0.e.b.c programsFlowable = new m.a.d0.e.b.c<>(sources, false);
        final class BuildChannelsFunction extends FunctionReference
                implements Function4<List<? extends Channel>, List<? extends Program>, Long, Long, List<? extends ChannelData>> {
            @Override
            public List<? extends ChannelData> invoke(List<? extends Channel> channelList, List<? extends Program> programs, Long firstValue, Long secondValue) {
                // firstValue comes from categoriesVersion and secondValue from channelsUpdateTime,
                // following the argument order below.
                long firstId = ((Number) firstValue).longValue();
                long secondId = ((Number) secondValue).longValue();
                ArrayList<ChannelData> list = new ArrayList<>(m.a.g0.a.o(channelList, 10));
                for (Channel channel : channelList) {
                    long channelId = channel.id;
                    Program program = null;
                    if (programs != null) {
                        // The first matching program wins. A channel with no match, or a null
                        // program list, gets null.
                        for (Program candidate : programs) {
                            if (candidate.channelId == channelId) {
                                program = candidate;
                                break;
                            }
                        }
                    }
                    // Example: channels 1 and 2, one program for channel 2, firstId 1 and secondId
                    // 5 give (1, null, true, false) and (2, program, false, false).
                    list.add(new ChannelData(channel, program, channelId == firstId, channelId == secondId));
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
        Function4Adapter combiner = new Function4Adapter(buildFunction);
        // The source numbers in these messages follow the argument order of the call below. That
        // order must match buildChannelsData's parameters: channels, programs, then the two longs.
        ObjectHelper.requireNonNull(channels, "source1 is null");
        ObjectHelper.requireNonNull(programsFlowable, "source2 is null");
        ObjectHelper.requireNonNull(categoriesVersion, "source3 is null");
        ObjectHelper.requireNonNull(channelsUpdateTime, "source4 is null");
        ObjectHelper.requireNonNull(combiner, "f is null");
        final Flowable flowable = Flowable.d(new m.a.d0.b.a.b<>(combiner), channels, programsFlowable,
                categoriesVersion,
                channelsUpdateTime);
        DisposableUtils.replaceDisposable(flowable.v(new Function() {
            @Override
            public Object apply(Object o1) {
                List list = (List) o1;
                return new DataNotification.Data<>(list);
            }
        }).x(new Function() {
            @Override
            public Object apply(Object o1) {
                Throwable error = (Throwable) o1;
                // The Error carries the channel list held before the failure, or null if none was
                // loaded.
                return new DataNotification.Error<>(ChannelsDataProvider.this.getChannelsData(), error);
            }
        }).z(channelsState, IgnoreErrorConsumer.INSTANCE), channelsDisposable);
    }

}
