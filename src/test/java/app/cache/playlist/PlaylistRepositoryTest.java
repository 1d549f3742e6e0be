/*
 * Checks PlaylistSource for a live channel and an archived program: the content type, the playlist
 * path and, for the archive, the query sent to the playlist endpoint.
 */
package app.cache.playlist;

import static app.DataLayer.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.DataLayer;
import ru.vellanix.wifirelite.common.model.entity.ContentType;
import ru.vellanix.wifirelite.common.model.entity.Playlist;
import stubs.api.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistRepositoryTest {
    private final DataLayer data = new DataLayer();

    public PlaylistRepositoryTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        data.server.shutdown();
    }

    @Test
    public void loadsLiveAndArchivePlaylists() {
        PlaylistSource playlists = data.app.playlistSourceProvider.get();
        Playlist live = first(playlists.channelPlaylist(1));
        assertEquals(ContentType.LIVE, live.contentType);
        assertTrue(live.playlist.endsWith("/hls/live/1/master.m3u8"));
        // Seconds since the epoch divided by 1800 count half-hour slots, and the id steps back two
        // slots. At 1700000000000 ms that is 944444 - 2 = 944442, added to ApiStandIn.PROGRAM_IDS.
        long programId = ApiStandIn.PROGRAM_IDS + System.currentTimeMillis() / 1000 / 1800 - 2;
        Playlist pvr = first(playlists.loadPvrPlaylist(programId));
        assertEquals(ContentType.PVR, pvr.contentType);
        assertTrue(pvr.playlist.endsWith("/hls/pvr/" + programId + "/master.m3u8"));
        // Request 1 is the archive request, since the live playlist was requested first.
        assertEquals("contentId=" + programId + "&contentType=pvr",
                data.server.requests("/api/v1/playlist").get(1).getRequestUrl().query());
    }
}
