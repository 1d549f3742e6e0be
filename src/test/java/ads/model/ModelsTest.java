/*
 * Checks value semantics of the ad model classes: which fields take part in equals and hashCode,
 * and the exact toString text. GsonAdsRequest is built through a long positional constructor. The
 * obstruction types compare field by field, with their trailing args object left out of equality
 * and text.
 */
package ads.model;

import static org.junit.Assert.*;

import media.player.sdk.client.core.api.AdDisplay;
import media.player.sdk.client.core.api.ObstructionPurpose;

import app.json.ImmutableList;
import app.json.ImmutableListBase;

import org.junit.Test;

public class ModelsTest {

    /**
     * Positional arguments: adTagUrl is second, assetKey third and env tenth, with the rest fixed.
     * Two calls with the same three values therefore give equal requests.
     */
    private static GsonAdsRequest request(String adTagUrl, String env, String assetKey) {
        return new GsonAdsRequest(null, adTagUrl, assetKey, null, null, null, null, null, null, env, null, 12.5f,
                ImmutableListBase.copyOf(new Object[] {"news"}), null, null, null, null, null, null, true, null, null, null, null, 640, 360,
                null, null, null, null, null, null, null, null, null, null, null, new AdsRequestArgs());
    }

    @Test
    public void adsRequestComparesItsStoredFields() {
        GsonAdsRequest request = request("https://ads.example/vast", "tv", null);
        // Each comparison changes one field (asset key, env or ad tag URL) and expects inequality;
        // an anonymous AdsRequest is unequal as well.
        assertNotEquals(request, request("https://ads.example/vast", "tv", "asset key"));
        assertNotEquals(request, new AdsRequest() { });
        assertEquals(request.hashCode(), request("https://ads.example/vast", "tv", null).hashCode());
        assertNotEquals(request, request("https://ads.example/vast", "web", null));
        assertNotEquals(request, request(null, "tv", null));
        // The code's own example: with every field null the text is 641 + 37 * 4 characters.
        GsonAdsRequest empty = new GsonAdsRequest(null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null);
        assertEquals(789, empty.toString().length());
    }

    @Test
    public void obstructionsCompareByValue() {
        ObstructionBoundsImpl bounds = new ObstructionBoundsImpl(0, 0, 40, 120);
        ObstructionData close = new ObstructionData(true, bounds, null, false, ObstructionPurpose.CLOSE_AD, "button", null);
        // Differs from close only by a fresh but equal bounds object and a non-null
        // ObstructionArgs, yet compares equal. Bounds therefore compare by value, and the args
        // take no part.
        ObstructionData same = new ObstructionData(true, new ObstructionBoundsImpl(0, 0, 40, 120), null, false,
                ObstructionPurpose.CLOSE_AD, "button", new ObstructionArgs());
        assertEquals(close, same);
        assertEquals(close.hashCode(), same.hashCode());
        assertNotEquals(close, new ObstructionData(true, bounds, "x", false, ObstructionPurpose.CLOSE_AD, "button", null));
        assertNotEquals(close, new ObstructionData(true, bounds, null, false, ObstructionPurpose.OTHER, "button", null));
        assertNotEquals(close, new ObstructionItem() { });
        // toString lists six fields and leaves out the args.
        assertEquals("ObstructionData{attached=true, bounds=" + bounds + ", detailedReason=null, hidden=false, purpose=CLOSE_AD, type=button}",
                close.toString());

        ImmutableList<ObstructionItem> items = ImmutableListBase.copyOf(new Object[] {close});
        ObstructionListData list = new ObstructionListData(items, new ObstructionListArgs());
        assertEquals(list, new ObstructionListData(ImmutableListBase.copyOf(new Object[] {same}), null));
        // The list is the only compared field, so the hash is 1 * 1000003 XOR the list hash, that
        // is items.hashCode() ^ 1000003.
        assertEquals(items.hashCode() ^ 1000003, list.hashCode());
        assertEquals("ObstructionListData{obstructions=[" + close + "]}", list.toString());

        // The first argument is null; purpose and detailed reason come back through the AdDisplay
        // getters, the purpose as the very same enum constant.
        AdDisplay obstruction = new AdBaseData(null, ObstructionPurpose.VIDEO_CONTROLS, "seek bar");
        assertSame(ObstructionPurpose.VIDEO_CONTROLS, obstruction.getPurpose());
        assertEquals("seek bar", obstruction.getDetailedReason());
    }
}
