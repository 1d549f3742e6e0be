/*
 * Drives MainActivity and CategoriesActivity in Robolectric against the ApiStandIn server, which
 * the whole class shares. Tabs and rows are tapped, and each intent the router starts is handed
 * back to MainActivity. The await helper pumps the main looper until the background loads show in
 * the views. Each test launches MainActivity at most once through launchMain, and rows are read
 * only after a wait has seen them laid out. Failures are set on the api object before the request
 * they should hit.
 */
package ru.vellanix.wifirelite.screens.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ads.playback.PlayerParameters;
import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.screens.categories.CategoriesActivity;
import ru.vellanix.wifirelite.screens.main.MainActivity;
import ru.vellanix.wifirelite.screens.player.PlayerFragment;
import stubs.api.ApiStandIn;

/** The Channels tab and the Categories screen, from MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class ChannelsScreenTest {
    /**
     * A ClassRule field must be static, and the tests set failures on this same api object that
     * the rule serves.
     */
    private static final ApiStandIn api = new ApiStandIn();
    /**
     * JUnit creates a new test instance for each test, so this starts null every time.
     */
    private ActivityController<MainActivity> main;

    @ClassRule
    public static final ExternalResource server = api.forApp();

    @Test
    public void channelsTabListsTheSelectedCategoryAndItsChannels() {
        RecyclerView list = openChannelsTab();
        // The header row plus four channel rows make the 5 adapter items.
        assertEquals("Все каналы", text(list, 0, R.id.category));
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Первый тестовый", text(list, 1, R.id.channel_title));
        assertEquals("Мультфильмы", text(list, 4, R.id.channel_title));
        View row = row(list, 2);
        // Row 2's programme fields are filled; the duration shows as two clock times, and the age
        // label is either hidden or a number followed by '+'.
        assertFalse(text(list, 2, R.id.program_title).isEmpty());
        assertTrue(text(list, 2, R.id.program_description).endsWith("«Новости 24»"));
        assertTrue(text(list, 2, R.id.program_duration).matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d"));
        TextView age = row.findViewById(R.id.age_restriction);
        assertTrue(age.getVisibility() == View.GONE || age.getText().toString().matches("\\d+\\+"));
        // No channel has been played yet, so the row is not activated.
        assertFalse(row.isActivated());
    }

    @Test
    public void headerOpensCategoriesWherePickingOneShowsItsChannels() {
        RecyclerView list = openChannelsTab();
        row(list, 0).performClick();
        // The header click starts CategoriesActivity; the same intent is then used to build that
        // screen.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), next.getComponent().getClassName());
        // Main is paused and stopped, as it would be while CategoriesActivity covers it, and it is
        // restarted further down.
        main.pause().stop();

        ActivityController<CategoriesActivity> categories = Robolectric.buildActivity(CategoriesActivity.class, next).setup();
        RecyclerView items = categories.get().findViewById(R.id.content_view);
        // The wait covers both the list turning visible after loading and its four category rows.
        await(() -> items.getVisibility() == View.VISIBLE && items.getChildCount() == 4);
        assertEquals("Кино", text(items, 2, R.id.title));
        // The third category, Кино, lists two channels; row 0, the current category, is the
        // activated one.
        assertEquals("2", text(items, 2, R.id.channels_count));
        assertTrue(row(items, 0).isActivated());
        assertFalse(row(items, 2).isActivated());

        // Tapping the category that is already current leaves the screen open, while picking
        // another one finishes it.
        row(items, 0).performClick();
        assertFalse(categories.get().isFinishing());
        row(items, 2).performClick();
        assertTrue(categories.get().isFinishing());
        categories.pause().stop().destroy();

        // Back on main, the list reloads for the new category: its header and its two channels
        // make three children.
        main.restart().resume();
        await(() -> list.getChildCount() == 3 && "Кино".equals(text(list, 0, R.id.category)));
        assertEquals("Кинозал", text(list, 1, R.id.channel_title));
        assertEquals("Мультфильмы", text(list, 2, R.id.channel_title));
    }

    @Test
    public void homeButtonClosesTheCategoriesScreen() {
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        assertEquals("Категории", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        View home = activity.findViewById(R.id.home_button);
        assertEquals(View.VISIBLE, home.getVisibility());
        home.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelTapPlaysItAndItsRowThenShowsAMovingProgress() {
        RecyclerView list = openChannelsTab();
        // The tap makes the router start an intent, which deliverNextIntent hands to MainActivity.
        row(list, 3).performClick();
        Fragment player = deliverNextIntent();
        assertEquals(PlayerFragment.class, player.getClass());
        PlayerParameters parameters = player.requireArguments().getParcelable("parameters");
        // The row at position 3 carries channel id 3.
        assertEquals(Long.valueOf(3), parameters.channelId);

        // Reopening the tab rebuilds the list, which now shows the played channel's row as
        // activated.
        RecyclerView again = openChannelsTab();
        View selected = row(again, 3);
        assertTrue(selected.isActivated());
        ProgressBar progress = selected.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        int before = progress.getProgress();
        // Only main-looper time passes here, and 90 seconds of it must move the progress bar
        // forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertTrue(progress.getProgress() > before);
    }

    @Test
    public void failedLoadShowsTheErrorViewWhoseRetryReloads() {
        // MainActivity is launched before the failure is set, so only requests made after launch
        // can meet it.
        launchMain();
        api.fail("/api/v1/categories", 500, "Сбой", 1);
        View[] error = new View[1];
        // A lambda cannot assign a local variable, so the error view is stored in the array; this
        // wait ends when the error shows instead of when rows load.
        RecyclerView list = openChannelsTab(() -> (error[0] = main.get().findViewById(R.id.error)).getVisibility() == View.VISIBLE);
        // While the error shows, the list is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, list.getVisibility());
        error[0].findViewById(R.id.error_button).performClick();
        // The retry must get a normal answer, so the list comes back with all five rows and the
        // error view is gone.
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 5);
        assertEquals(View.GONE, error[0].getVisibility());
    }

    @Test
    public void destroyedViewLeavesNoListObserverOnTheRetainedAdapter() {
        openChannelsTab();
        ChannelsFragment channels = (ChannelsFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
        // Detaching destroys the fragment's view but keeps the fragment and its adapter field.
        main.get().getSupportFragmentManager().beginTransaction().detach(channels).commitNow();
        // A RecyclerView registers an observer on the adapter it shows. If the destroyed list
        // stayed attached to the adapter, that observer would remain and this check would fail.
        assertFalse(channels.adapter.hasObservers());
    }

    @Test
    public void categoriesScreenShowsTheErrorViewWhoseRetryReloads() {
        // Here the failure is set before CategoriesActivity exists, so that screen's first
        // categories load fails.
        api.fail("/api/v1/categories", 500, "Сбой", 1);
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        View error = categories.findViewById(R.id.error);
        await(() -> error.getVisibility() == View.VISIBLE);
        error.findViewById(R.id.error_button).performClick();
        RecyclerView items = categories.findViewById(R.id.content_view);
        await(() -> items.getVisibility() == View.VISIBLE && items.getChildCount() == 4);
    }

    /**
     * Builds MainActivity with an explicit intent, then idles the main looper so work posted
     * during setup has run.
     */
    private MainActivity launchMain() {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main.get();
    }

    private RecyclerView openChannelsTab() {
        return openChannelsTab(null);
    }

    /** Taps the Channels tab and waits for its list (or for the given state). */
    private RecyclerView openChannelsTab(BooleanSupplier state) {
        MainActivity activity = launchMain();
        // The navigation view's first child holds the tabs, and child 1 of that holder is the
        // Channels tab.
        View tabs = activity.findViewById(R.id.bottom_navigation);
        ((android.view.ViewGroup) ((android.view.ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick();
        // The tap only starts an intent; the fragment is in place only after the intent is
        // delivered.
        Fragment fragment = deliverNextIntent();
        assertEquals(ChannelsFragment.class, fragment.getClass());
        RecyclerView list = fragment.requireView().findViewById(R.id.content_view);
        // The list first shows without programmes while they load; wait for them too.
        await(state != null ? state : () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1
                && list.findViewHolderForAdapterPosition(1) != null && !text(list, 1, R.id.program_title).isEmpty());
        return list;
    }

    /** The router restarts MainActivity (singleTop): hand the started intent to onNewIntent. */
    private Fragment deliverNextIntent() {
        main.newIntent(shadowOf(main.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this throws
     * unless a wait has already seen the row. The 720dp by 1280dp qualifiers leave room for the
     * rows the tests read.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Lets the app's background loads finish and their results reach the main thread. */
    private static void await(BooleanSupplier condition) {
        // At most 800 rounds of 25 ms each, about 20 seconds, run before the final assertion fails
        // the test.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Idling runs only the main looper; the sleep gives loads on other threads time to
                // finish.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle before the check lets a result that arrived during the final sleep reach the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
