/*
 * Keeps the four instream sections of one load, keyed by name, and counts the creatives in all of
 * them for the ElementList contract.
 */
package ad.tracking;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import ads.model.data.VideoData;

/**
 * The instream sections of one load, by name.
 */
public final class AdConfig extends BaseAdConfig implements ElementList {
    /**
     * LinkedHashMap keeps insertion order, so getSections and size walk preroll, pauseroll,
     * midroll and postroll in that order.
     */
    public final Map<String, SectionList<VideoData>> sections = new LinkedHashMap<>();

    public AdConfig() {
        for (String name : new String[]{"preroll", "pauseroll", "midroll", "postroll"}) {
            sections.put(name, new SectionList<VideoData>(name));
        }
    }

    public Collection<SectionList<VideoData>> getSections() {
        return sections.values();
    }

    @Override
    public int size() {
        // Adds up each section's creative count. If every section is empty the result is 0.
        int size = 0;
        for (SectionList<VideoData> section : sections.values()) {
            size += section.size();
        }
        return size;
    }
}
