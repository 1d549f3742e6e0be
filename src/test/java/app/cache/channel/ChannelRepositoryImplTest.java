/*
 * Checks ChannelRepository against the API server: loading categories and channels, the selected,
 * last-played and focused channel, and the ten-minute cache for channel lists. Each test gets a
 * fresh DataLayer. Request counts on the server show when the repository goes to the network.
 */
package app.cache.channel;

import static app.DataLayer.first;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import app.DataLayer;
import ru.vellanix.wifirelite.common.model.entity.Category;
import ru.vellanix.wifirelite.common.model.entity.Channel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelRepositoryImplTest {
    private final DataLayer data = new DataLayer();
    /**
     * Taken from the component the data field created; data is initialised first because it is
     * declared first.
     */
    private final ChannelRepository channels = data.app.channelRepositoryProvider.get();

    public ChannelRepositoryImplTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        data.server.shutdown();
    }

    @Test
    public void loadsCategoriesAndSelectsOne() {
        List<Category> categories = first(channels.getCategories());
        assertEquals(0, categories.get(0).id);
        assertEquals(4, categories.get(0).quantity);
        // Category 0 is selected by default.
        assertEquals(0L, (long) first(channels.getSelectedCategoryId()));
        channels.selectCategory(2).blockingAwait();
        assertEquals(2L, (long) first(channels.getSelectedCategoryId()));
    }

    @Test
    public void loadsChannelsOfACategoryAndOneChannel() {
        assertEquals(Arrays.asList(3L, 4L), ids(first(channels.getChannels(2))));
        // Category 2 is sent as a categoryId query. Category 0 in the next call goes out with no
        // query and returns all four channels.
        assertEquals("categoryId=2", data.server.requests("/api/v1/channels").get(0).getRequestUrl().query());
        assertEquals(4, first(channels.getChannels(0)).size());
        assertEquals(null, data.server.requests("/api/v1/channels").get(1).getRequestUrl().query());
        assertEquals("Кинозал", first(channels.getChannel(3)).name);
    }

    @Test
    public void keepsChannelListsTenMinutes() {
        first(channels.getChannels(1));
        first(channels.getChannels(1));
        assertEquals(1, data.count("/api/v1/channels"));
        // 11 minutes is past the ten-minute lifetime, so the next call fetches again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        first(channels.getChannels(1));
        assertEquals(2, data.count("/api/v1/channels"));
    }

    @Test
    public void lastPlayedChannelSurvivesRestartElseFirstOfCategory() {
        channels.selectCategory(3).blockingAwait();
        // Selecting category 3 with no channel played yet selects its first channel, 4.
        assertEquals(4L, (long) first(channels.getSelectedChannelId()));
        channels.selectChannel(2).blockingAwait();
        // restart builds a new component, and the channel chosen before it is still selected.
        assertEquals(2L, (long) first(data.restart().channelRepositoryProvider.get().getSelectedChannelId()));
    }

    @Test
    public void highlightsAChannel() {
        // Long.MIN_VALUE is the value before any channel is focused.
        assertEquals(Long.MIN_VALUE, (long) first(channels.getFocusedChannelId()));
        channels.focusChannel(3).blockingAwait();
        assertEquals(3L, (long) first(channels.getFocusedChannelId()));
    }

    private static List<Long> ids(List<Channel> list) {
        List<Long> ids = new ArrayList<>();
        for (Channel channel : list) {
            ids.add(channel.id);
        }
        return ids;
    }
}
