/*
 * Drives ChannelsPresenter with a Model that the tests push Result values into through
 * BehaviorProcessors, and a View that records each call. Every assertion therefore reads what the
 * presenter rendered. Both schedulers are replaced by the trampoline before start, so an emission
 * is fully handled before onNext returns. The router is a dynamic proxy that answers every call
 * with null, and the error mapper copies the exception message into the ErrorDescriptor.
 */
package ru.vellanix.wifirelite.screens.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.rx.error.ErrorDescriptor;
import app.channels.data.CategoriesContract;
import app.channels.data.CategoriesView;
import app.channels.data.ChannelData;
import app.channels.data.ChannelItemMapper;
import app.channels.data.ListItem;
import app.navigation2.Router;
import app.result.Result;
import io.reactivex.Flowable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;
import ru.vellanix.wifirelite.common.model.entity.Category;
import ru.vellanix.wifirelite.common.model.entity.CategoryImages;
import ru.vellanix.wifirelite.common.model.entity.Channel;
import ru.vellanix.wifirelite.common.model.entity.ChannelImages;
import ru.vellanix.wifirelite.common.model.entity.Program;
import ru.vellanix.wifirelite.common.model.entity.Puids;

/** ChannelsPresenter's rules: row mapping, the one-time scroll, retry of only the failed source. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsPresenterTest {
    private final Model model = new Model();
    private final View view = new View();
    private final Router router = (Router) Proxy.newProxyInstance(Router.class.getClassLoader(),
            new Class<?>[]{Router.class}, (proxy, method, args) -> null);
    private final ChannelsPresenter presenter = new ChannelsPresenter(view, model, router,
            error -> new ErrorDescriptor(0, error.getMessage(), null), new ChannelItemMapper(() -> 0L));
    private final Category news = new Category(1L, "Новости", 2, CategoryImages.EMPTY);

    @Before
    public void synchronousSchedulers() {
        // The trampoline runs work at once on the calling thread, so each onNext in a test has
        // reached the View before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // start runs only after both handlers are set, so any scheduler it asks for is the
        // trampoline.
        presenter.start();
    }

    @After
    public void resetSchedulers() {
        // The plugin handlers are static, and they would stay in force for later tests without
        // this reset.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void rowsAreTheCategoryHeaderThenOneRowPerChannel() {
        model.category.onNext(new Result.Data<>(news));
        model.channels.onNext(new Result.Data<>(Arrays.asList(
                channel(1, new Program(7L, "Утро", 1L, null, 3600L, 5400L, "", -1, Puids.EMPTY), false),
                channel(2, new Program(8L, "Кино", 2L, null, 0L, 60L, "", 16, Puids.EMPTY), false))));
        // The category alone shows nothing; the first showChannels call comes once channels
        // arrive, and it already holds the header and both rows.
        List<? extends ListItem> items = view.shown.get(0);
        assertEquals("Новости", ((ListItem.CategoryItem) items.get(0)).title);
        ListItem.ChannelItem first = (ListItem.ChannelItem) items.get(1);
        assertEquals("Утро", first.getProgramTitle());
        // Утро runs from 3600 to 5400 seconds, which is 1800 s, reported as 1 800 000 ms.
        assertEquals(Long.valueOf(1_800_000L), first.getDurationMs());
        // An age value of -1 gives no label, while 16 below gives "16+".
        assertNull(first.getAgeRestriction());
        assertEquals("16+", ((ListItem.ChannelItem) items.get(2)).getAgeRestriction());
        // Neither channel is flagged selected, so no scroll position was set.
        assertEquals(Collections.emptyList(), view.selected);
    }

    @Test
    public void scrollsToTheSelectedChannelOnlyOnce() {
        model.category.onNext(new Result.Data<>(news));
        // The first list selects channel 2 at position 2, with the header at 0. The second list
        // selects channel 1, but it must not cause another scroll.
        model.channels.onNext(new Result.Data<>(Arrays.asList(channel(1, null, false), channel(2, null, true))));
        model.channels.onNext(new Result.Data<>(Arrays.asList(channel(1, null, true), channel(2, null, false))));
        presenter.stop();
        // Restarting resubscribes, and the BehaviorProcessors replay their last values. That gives
        // the third showChannels, but the selection is still set just once.
        presenter.start();
        assertEquals(3, view.shown.size());
        assertEquals(Collections.singletonList(2), view.selected);
    }

    @Test
    public void retryReloadsOnlyWhatFailed() {
        model.category.onNext(new Result.Data<>(news));
        // Only the channels source fails here; its message reaches the View through the mapper
        // given to the presenter.
        model.channels.onNext(new Result.Error<>(null, new RuntimeException("сеть")));
        assertEquals("сеть", view.errors.get(0).shortMessage);
        // Only channels failed, so only refreshChannels runs: the counts become 0 and 1.
        presenter.onErrorButtonClick();
        assertEquals(Arrays.asList(0, 1), Arrays.asList(model.categoryRetries, model.channelsRetries));

        model.category.onNext(new Result.Error<>(null, new RuntimeException("категории")));
        // Now the category fails while channels are merely loading. The retry refreshes the
        // category and leaves channels alone, so the counts become 1 and 1.
        model.channels.onNext(new Result.Loading<>());
        presenter.onErrorButtonClick();
        assertEquals(Arrays.asList(1, 1), Arrays.asList(model.categoryRetries, model.channelsRetries));
    }

    /**
     * The id also fills the Channel's int argument and its name; the live programme and the
     * selected flag come from the caller, and the other values are fixed.
     */
    private static ChannelData channel(long id, Program live, boolean selected) {
        return new ChannelData(new Channel(id, (int) id, "Канал " + id, null, ChannelImages.EMPTY, null, 1L,
                Collections.singletonList(1L), 0, 0, Puids.EMPTY), live, false, selected);
    }

    /**
     * A BehaviorProcessor keeps the latest Result and gives it to each new subscriber, which the
     * restart in the scroll test relies on. The counters record refresh calls for the retry test.
     */
    private static final class Model implements CategoriesContract {
        final BehaviorProcessor<Result<Category>> category = BehaviorProcessor.create();
        final BehaviorProcessor<Result<List<ChannelData>>> channels = BehaviorProcessor.create();
        int categoryRetries;
        int channelsRetries;

        @Override public Flowable<Result<Category>> getSelectedCategory() { return category; }
        @Override public Flowable<Result<List<ChannelData>>> getChannels() { return channels; }
        @Override public void selectChannel(long channelId) { }
        @Override public void refreshCategory() { categoryRetries++; }
        @Override public void refreshChannels() { channelsRetries++; }
    }

    /**
     * Keeps every call in order, so the tests can check how many lists were shown, which positions
     * were selected and which errors appeared.
     */
    private static final class View implements CategoriesView {
        final List<List<? extends ListItem>> shown = new ArrayList<>();
        final List<Integer> selected = new ArrayList<>();
        final List<ErrorDescriptor> errors = new ArrayList<>();

        @Override public void showChannels(List<? extends ListItem> channels) { shown.add(channels); }
        @Override public void setSelectedPosition(int position) { selected.add(position); }
        @Override public void showError(ErrorDescriptor descriptor) { errors.add(descriptor); }
        @Override public void showLoading() { }
    }
}
