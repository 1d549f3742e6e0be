package ad.tracking;

/**
 * The request of one ad: slot, format and the parameters sent to the ad server.
 */
public final class AdCore {
    public final int slotId;
    public final String formats;
    /** The response object read for this ad, named like the format. */
    public final String placementId;
    /** The ad server's address; a run can point it at another host with -Dwifirelite.ad.baseUrl. */
    public final String baseUrl = System.getProperty("wifirelite.ad.baseUrl", "https://ad-mail.ru/mobile/");
    public final CustomParams customParams = new CustomParams();
    public boolean preloadVideo;
    public boolean trackingSetting = true;
    public boolean extraTrackingSetting = true;
    /** The tallest video height wanted; VideoData.pickQuality chooses by it. */
    public int quality = 360;
    public boolean enabled = true;

    public AdCore(int slotId, String format) {
        this.slotId = slotId;
        this.formats = format;
        this.placementId = format;
    }
}
