/*
 * Turns a raw ad-server response into entries of an AdConfig's sections. After trimming, a
 * response starting with "<VAST" or "<?xml" is read as VAST XML, and anything else as JSON. On the
 * VAST path, a VastXmlParser walks VAST > Ad > Wrapper or InLine. A Wrapper becomes a child
 * AdSegment that carries its tag URI, a redirect count, the parent's flags and the collected
 * statistics. InLine creatives get trackers, events and extensions merged and go into the section
 * named by the segment. On the JSON path, a version-2 payload is looked up by placement, and
 * parseAdItems builds creatives or additionalData segments for each section; fallback segments are
 * linked only after all items are read.
 */
package ad.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import ads.model.data.ImageData;
import ads.model.data.VideoData;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// =================================================
//  Класс парсинга ответа рекламного сервера (VAST XML или JSON)
// =================================================
public class AdResponseParser<T extends ElementList> {

    /**
     * Returns the config it filled, cast back to T. baseConfig may be null: the VAST path then
     * always creates a fresh AdConfig, while the JSON path creates one only when the placement is
     * found, so the result can still be null.
     */
    public T parse(String adResponseData, AdSegment segment, T baseConfig, AdCore request, Context context) {
        // baseConfig must be an AdConfig or null, otherwise this cast throws ClassCastException.
        AdConfig config = (AdConfig) baseConfig;

        boolean isVast = false;
        // adResponseData must not be null, since trim is called on it. Trimming lets leading
        // whitespace before "<?xml" still select the VAST path.
        String data = adResponseData.trim();
        // Only these two prefixes select XML. For example, "  <VAST version=..." after trim is
        // VAST, while "{\"version\":\"2.0\"}" falls to the JSON branch.
        if (data.startsWith("<VAST") || data.startsWith("<?xml")) {
            isVast = true;
        }
        // Разборка VAST XML данных
        if (isVast) {

            // The parser collects impressions, creatives, extensions, stats and tracking events
            // across the whole document; the section step below reads them back.
            VastXmlParser<?> parser = new VastXmlParser<>(request, segment, context);
            XmlPullParser xmlParser = Xml.newPullParser();
            boolean inputReady = true;
            try {
                // With namespace processing off, getName returns tag names exactly as written, so
                // the equality checks below match only unprefixed tags.
                xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                xmlParser.setInput(new StringReader(data));
            } catch (XmlPullParserException e) {
                // When input setup fails, inputReady stays false and the walk is skipped. The
                // section step below still runs, but it sees an empty parser, so nothing is added.
                AdLog.log("Unable to parse VAST: " + e.getMessage());
                inputReady = false;
            }

            // При ошибке входных данных разбор пропускается, секции обрабатываются дальше
            if (inputReady) {
                ArrayList<AdEvent> events;
                // The segment's events are copied into a new list before being added to
                // parser.events. Later additions to the parser's list therefore never change
                // segment.events.
                if (segment.events != null) {
                    events = new ArrayList<>(segment.events);
                } else {
                    events = null;
                }
                if (events != null) {
                    parser.events.addAll(events);
                }

                // The segment's extensions are seeded into the parser first, so every InLine
                // creative and any Wrapper child inherits them along with those parsed here.
                ArrayList<AdExtension> extensions = parser.segment.extensions;
                if (extensions != null) {
                    parser.extensions.addAll(extensions);
                }

                // The loop stops at END_DOCUMENT and also when the helper returns
                // Integer.MIN_VALUE.
                int eventType = VastXmlParser.getEventType(xmlParser);
                while (eventType != XmlPullParser.END_DOCUMENT && eventType != Integer.MIN_VALUE) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG: {
                            String name = xmlParser.getName();
                            if ("VAST".equalsIgnoreCase(name)) {
                                // Each nested loop runs while nextTag lands on a START_TAG and
                                // ends at the enclosing element's END_TAG. Each level therefore
                                // consumes exactly its own children.
                                while (VastXmlParser.nextTag(xmlParser) == XmlPullParser.START_TAG) {

                                    if (VastXmlParser.getEventType(xmlParser) != XmlPullParser.START_TAG) {
                                        continue;
                                    }

                                    String childName = xmlParser.getName();
                                    if ("Ad".equals(childName)) {
                                        while (VastXmlParser.nextTag(xmlParser) == XmlPullParser.START_TAG) {
                                            if (VastXmlParser.getEventType(xmlParser) != XmlPullParser.START_TAG) {
                                                continue;
                                            }

                                            name = xmlParser.getName();
                                            if ("Wrapper".equals(name)) {
                                                parser.wrapped = true;
                                                AdLog.log("VAST file contains wrapped ad information.");

                                                // The redirect count grows by one for each Wrapper
                                                // hop. Example: a segment with redirects 4 yields a
                                                // child with redirects 5, and a Wrapper inside that
                                                // child's response is skipped whole because 5 >= 5.
                                                int redirects = parser.segment.redirects;
                                                if (redirects >= 5) {
                                                    AdLog.log("got VAST wrapper, but max redirects limit exceeded");
                                                    VastXmlParser.skip(xmlParser);
                                                    continue;
                                                }

                                                // Impressions, Creatives and Extensions inside a
                                                // Wrapper are parsed into the same parser state as
                                                // InLine content. Only VASTAdTagURI is specific to
                                                // wrappers.
                                                String vastAdTagURI = null;
                                                while (VastXmlParser.nextTag(xmlParser) == XmlPullParser.START_TAG) {
                                                    if (VastXmlParser.getEventType(xmlParser) != XmlPullParser.START_TAG) {
                                                        continue;
                                                    }

                                                    name = xmlParser.getName();
                                                    if ("Impression".equals(name)) {
                                                        parser.parseImpression(xmlParser);
                                                    } else if ("Creatives".equals(name)) {
                                                        parser.parseCreatives(xmlParser);
                                                    } else if ("Extensions".equals(name)) {
                                                        parser.parseExtensions(xmlParser);
                                                    } else if ("VASTAdTagURI".equals(name)) {
                                                        vastAdTagURI = VastXmlParser.readText(xmlParser);
                                                    } else {
                                                        VastXmlParser.skip(xmlParser);
                                                    }
                                                }
                                                // A child segment is built only when a tag URI was
                                                // found; without one, the Wrapper's parsed content
                                                // stays in the parser state only.
                                                if (vastAdTagURI != null) {
                                                    AdSegment wrapperSegment = new AdSegment(vastAdTagURI);
                                                    parser.wrapperSegment = wrapperSegment;
                                                    wrapperSegment.redirects = redirects + 1;
                                                    // The child gets the parser's own events list by
                                                    // reference, not a copy, so it carries the parent's
                                                    // seeded events plus any added here.
                                                    wrapperSegment.events = parser.events;
                                                    // The child's source is the AdSystem parsed from
                                                    // this document, or the parent segment's source when
                                                    // none was parsed.
                                                    String source = parser.adSystem;
                                                    if (source == null) {
                                                        source = parser.segment.source;
                                                    }
                                                    wrapperSegment.source = source;
                                                    parser.wrapperSegment.extensions = parser.extensions;

                                                    // The child inherits the parent's playback and click
                                                    // flags unchanged, so overrides set on the outer
                                                    // request also apply to creatives resolved through
                                                    // the wrapper.
                                                    AdSegment parentSegment = parser.segment;
                                                    wrapperSegment.allowClose = parentSegment.allowClose;
                                                    wrapperSegment.hasPause = parentSegment.hasPause;
                                                    wrapperSegment.allowSeek = parentSegment.allowSeek;
                                                    wrapperSegment.allowSkip = parentSegment.allowSkip;
                                                    wrapperSegment.allowTrackChange = parentSegment.allowTrackChange;
                                                    wrapperSegment.directLink = parentSegment.directLink;
                                                    wrapperSegment.openInBrowser = parentSegment.openInBrowser;
                                                    wrapperSegment.allowCloseDelay = parentSegment.allowCloseDelay;

                                                    // The child's tracker receives the stats and
                                                    // tracking events collected in this Wrapper, then
                                                    // merges the parent's tracker with -1 as the
                                                    // duration argument.
                                                    StatisticsTracker tracker = parser.wrapperSegment.tracker;
                                                    ArrayList<Stat> stats = parser.stats;

                                                    if (tracker == null) {
                                                        throw null;
                                                    }
                                                    for (Stat stat : stats) {
                                                        tracker.addStat(stat);
                                                    }

                                                    ArrayList<AdEvent> vastEvents = parser.trackingEvents;
                                                    tracker.events.addAll(vastEvents);

                                                    tracker.mergeFrom(parser.segment.tracker, -1.0f);
                                                    // Registering the child under the parent's children
                                                    // is separate from placing it in a section; that
                                                    // placement happens below only when no InLine
                                                    // creatives were found.
                                                    parser.segment.children.add(parser.wrapperSegment);

                                                } else {
                                                    AdLog.log("got VAST wrapper, but no vastAdTagUri");
                                                }
                                            } else if ("InLine".equals(name)) {
                                                // An InLine after a Wrapper in the same document
                                                // resets wrapped to false, so the last ad element
                                                // read decides the flag.
                                                parser.wrapped = false;
                                                AdLog.log("VAST file contains inline ad information.");

                                                while (VastXmlParser.nextTag(xmlParser) == XmlPullParser.START_TAG) {
                                                    if (VastXmlParser.getEventType(xmlParser) != XmlPullParser.START_TAG) {
                                                        continue;
                                                    }

                                                    name = xmlParser.getName();
                                                    if ("Impression".equals(name)) {
                                                        parser.parseImpression(xmlParser);
                                                    } else if ("Creatives".equals(name)) {
                                                        parser.parseCreatives(xmlParser);
                                                    } else if ("Extensions".equals(name)) {
                                                        parser.parseExtensions(xmlParser);
                                                    } else {
                                                        VastXmlParser.skip(xmlParser);
                                                    }
                                                }

                                                // Each creative merges the parent tracker using its
                                                // own duration. Its ctaText is set to the AdSystem
                                                // name, or to the segment source when AdSystem is
                                                // empty, and is left unchanged when both are empty.
                                                for (AdCreative creative : parser.creatives) {
                                                    StatisticsTracker tracker = creative.tracker;
                                                    tracker.mergeFrom(parser.segment.tracker, creative.duration);

                                                    if (!TextUtils.isEmpty(parser.adSystem)) {
                                                        creative.ctaText = parser.adSystem;
                                                    } else if (!TextUtils.isEmpty(parser.segment.source)) {
                                                        creative.ctaText = parser.segment.source;
                                                    }

                                                    // Tracking events collected at the ad level are
                                                    // replayed through addEvent for every creative, so
                                                    // each creative receives its own copy of these
                                                    // events.
                                                    for (AdEvent event : parser.trackingEvents) {
                                                        parser.addEvent(event.event, event.url, creative);
                                                    }

                                                    for (Stat stat : parser.stats) {
                                                        tracker.addStat(stat);
                                                    }
                                                    for (AdExtension extension : parser.extensions) {
                                                        creative.extensions.add(extension);
                                                    }
                                                }
                                            } else {
                                                VastXmlParser.skip(xmlParser);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                    // Advances past the element just handled; the outer loop reacts only to
                    // START_TAG events.
                    eventType = VastXmlParser.next(xmlParser);
                }
            }

            // Segments without a section name are treated as "preroll". If the config has no
            // section with the resolved name, everything parsed is dropped.
            String sectionName = segment.sectionName;
            if (sectionName == null) {
                sectionName = "preroll";
            }
            if (config == null) {
                config = new AdConfig();
            }
            SectionList section = config.sections.get(sectionName);
            if (section != null) {
                // Creatives take priority. The Wrapper child is queued only when this response
                // produced no creatives at all.
                if (!parser.creatives.isEmpty()) {
                    // The accumulated events (the segment's seeded events plus any gathered while
                    // parsing) are added to the section's items.
                    section.items.addAll(parser.events);

                    // A non-negative position inserts creatives one after another from that index.
                    // For example, position 2 with three creatives places them at 2, 3 and 4 in
                    // document order; a negative position appends them to entries.
                    int position = segment.position;
                    for (AdCreative creative : parser.creatives) {
                        // Null Boolean flags on the segment mean no override, and the creative
                        // keeps the value from parsing. allowCloseDelay overrides only when it is
                        // strictly positive.
                        Boolean allowClose = segment.allowClose;
                        if (allowClose != null) {
                            creative.allowClose = allowClose;
                        }

                        float allowCloseDelay = segment.allowCloseDelay;
                        if (allowCloseDelay > 0.0f) {
                            creative.allowCloseDelay = allowCloseDelay;
                        }

                        Boolean hasPause = segment.hasPause;
                        if (hasPause != null) {
                            creative.hasPause = hasPause;
                        }
                        Boolean directLink = segment.directLink;
                        if (directLink != null) {
                            creative.directLink = directLink;
                        }
                        Boolean openInBrowser = segment.openInBrowser;
                        if (openInBrowser != null) {
                            creative.openInBrowser = openInBrowser;
                        }

                        // point and pointP are copied even when negative, unlike the JSON path,
                        // which copies them only when they are 0 or more.
                        creative.point = segment.point;
                        creative.pointP = segment.pointP;

                        if (position >= 0) {
                            section.insertAt(creative, position);
                            position += 1;
                            continue;
                        }

                        section.entries.add(creative);
                    }

                } else {
                    // The Wrapper child takes this section's name and either the requested
                    // position or, when that is negative, the current section size. Example:
                    // position -1 with 3 entries gives position 3.
                    AdSegment wrapperSegment = parser.wrapperSegment;
                    if (wrapperSegment != null) {
                        wrapperSegment.sectionName = section.name;

                        int position = segment.position;
                        if (position < 0) {
                            position = section.size();
                        }
                        wrapperSegment.setPosition(position);

                        section.addToBucket(wrapperSegment);
                    }
                }
            }
        } else {
            // Разборка JSON данных
            JSONObject response = null;

            // Because data was trimmed, a whitespace-only response is treated as empty here.
            if (data == null || "".equals(data)) {
                AdLog.log("parsing ad response: empty data");
            } else {
                AdLog.log("Converting to JSON...");
                try {
                    JSONObject json = new JSONObject(data);
                    // Debug mode is applied before the version check, so even a payload with an
                    // unsupported version can switch on debug logging.
                    applyDebugMode(json);
                    AdLog.log("done");

                    if (isVersionTwo(json)) {
                        response = json;
                    } else {
                        AdLog.log("invalid json version");
                    }
                } catch (Exception e) {
                }
            }
            // When the JSON is empty, malformed or not version 2, response stays null and config
            // is returned as passed in.
            if (response != null) {
                // parsing placements
                JSONObject placement = response.optJSONObject(request.placementId);
                // Placements are keyed by the request's placementId; a missing key leaves the
                // config untouched.
                if (placement != null) {
                    if (config == null) {
                        config = new AdConfig();
                    }

                    // parsing section settings
                    JSONObject settings = placement.optJSONObject("settings");
                    // Settings are applied only to sections the config already defines; keys in
                    // settings that match no section are ignored.
                    if (settings != null) {
                        for (SectionList section : config.getSections()) {
                            JSONObject sectionJSON = settings.optJSONObject(section.name);
                            if (sectionJSON != null) {
                                // Absent keys keep the section's current values. An explicit
                                // maxBannersShow of 0 is stored as -1, while any other value, such
                                // as 3, is stored as is.
                                section.timeout = sectionJSON.optInt("connectionTimeout", section.timeout);
                                int maxBannersShow = sectionJSON.optInt("maxBannersShow", section.maxBannersShow);
                                section.maxBannersShow = maxBannersShow == 0 ? -1 : maxBannersShow;
                            }
                        }
                    }

                    // parsing ads
                    StatReporter reporter = new StatReporter(segment, request, context);
                    JSONObject sectionsJSON = placement.optJSONObject("sections");
                    if (sectionsJSON != null) {
                        // A segment that names a section parses only that section. Otherwise every
                        // section of the config is parsed with a fresh MediaBannerParser, and all
                        // of them share one StatReporter.
                        String secName = segment.sectionName;
                        if (secName != null) {
                            SectionList<VideoData> section = config.sections.get(secName);
                            if (section != null) {
                                MediaBannerParser bannerParser = new MediaBannerParser(segment, request, context);
                                parseAdItems(sectionsJSON, reporter, section, bannerParser, segment);
                            }
                        } else {
                            for (SectionList<VideoData> section : config.getSections()) {
                                MediaBannerParser bannerParser = new MediaBannerParser(segment, request, context);
                                parseAdItems(sectionsJSON, reporter, section, bannerParser, segment);
                            }
                        }
                    }
                }
            }
        }

        // An unchecked cast; the caller receives the same config object it passed, or the one
        // created above.
        return (T) config;
    }

    /**
     * Reads the string under "version" and parses the text before the first dot as a decimal
     * integer; the result is true only when that integer is 2. For example, "2.1" and "02.0" pass,
     * while "2" (no dot), ".2" (dot at index 0), "12.0" and a missing key all return false.
     */
    @SuppressWarnings("TryWithIdenticalCatches")
    public final boolean isVersionTwo(JSONObject json) {
        boolean result = false;
        try {
            String jsonVersion = json.getString("version");
            AdLog.log("json version: " + jsonVersion);
            int pointPos = jsonVersion.indexOf(".");
            if (pointPos > 0) {
                String major = jsonVersion.substring(0, pointPos);
                try {
                    int majorInt = Integer.parseInt(major, 10);
                    result = (majorInt == 2);
                } catch (NumberFormatException e) {
                }
            }

        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Can only switch debug mode on, when "sdk_debug_mode" is true; once it is on, nothing here
     * switches it off.
     */
    public final void applyDebugMode(JSONObject json) {
        boolean wasDebugMode = AdLog.debugMode;
        if (!wasDebugMode) {
            boolean sdkDebugMode = json.optBoolean("sdk_debug_mode", false);
            if (sdkDebugMode) {
                AdLog.debugMode = true;
            }
        }
    }

    /**
     * Reads the array named after the section and turns each object into either an additionalData
     * segment or a creative. Creatives that pass validation are inserted at a position cursor that
     * starts at segment.position, or are appended when that is negative. Segments with
     * doOnEmptyResponseFromId are held back and attached as fallbacks once the whole array has
     * been read.
     */
    public final void parseAdItems(JSONObject sectionsJSON, StatReporter reporter, SectionList<VideoData> section, MediaBannerParser bannerParser, AdSegment segment) {

        // Linked segments depend on another item's id. Unlinked segments can be parents and are
        // also the only ones put into the section bucket here.
        ArrayList<AdSegment> linkedSegments = new ArrayList<>();
        ArrayList<AdSegment> unlinkedSegments = new ArrayList<>();
        JSONArray adItems = sectionsJSON.optJSONArray(section.name);

        if (adItems == null) {
            return;
        }
        // The cursor is shared by every creative in this array, so successive creatives occupy
        // consecutive slots even when additionalData items sit between them.
        int position = segment.position;
        for (int i = 0; i < adItems.length(); i++) {
            JSONObject item = adItems.optJSONObject(i);
            if (item == null) {
                continue;
            }

            // Non-object array entries are skipped. Any "type" other than "additionalData",
            // including a missing one, goes to the creative branch.
            boolean isAdditionalData = "additionalData".equals(item.optString("type"));
            if (isAdditionalData) {
                AdSegment request = reporter.request;
                // The redirect limit matches the VAST path. At 5 or more hops the item is only
                // logged, and no segment or report is produced.
                int redirectsCount = request.redirects;
                AdSegment adSegment = null;
                if (redirectsCount >= 5) {
                    AdLog.log("got additional data, but max redirects limit exceeded");
                } else {
                    // An item without "id" reuses the request's id; that id is what linked items
                    // match against.
                    int id = item.optInt("id", request.id);
                    String wrapperURL = item.optString("url");

                    // A url is required; without one, the item is reported as a missing required
                    // field and dropped.
                    if (!TextUtils.isEmpty(wrapperURL)) {
                        adSegment = new AdSegment(wrapperURL);
                        adSegment.redirects = redirectsCount + 1;
                        adSegment.id = id;
                        // Each numeric or boolean field defaults to the value the new segment
                        // already holds when the key is absent.
                        adSegment.doAfter = item.optBoolean("doAfter", adSegment.doAfter);
                        adSegment.doOnEmptyResponseFromId = item.optInt("doOnEmptyResponseFromId", adSegment.doOnEmptyResponseFromId);
                        adSegment.isMidrollPoint = item.optBoolean("isMidrollPoint", adSegment.isMidrollPoint);
                        adSegment.allowCloseDelay = (float) item.optDouble("allowCloseDelay", adSegment.allowCloseDelay);

                        // These flags are copied only when the key exists, so a missing key keeps
                        // the segment's own value, which the VAST path treats as no override when
                        // it is null.
                        if (item.has("allowClose")) {
                            adSegment.allowClose = item.optBoolean("allowClose");
                        }
                        if (item.has("hasPause")) {
                            adSegment.hasPause = item.optBoolean("hasPause");
                        }
                        if (item.has("allowSeek")) {
                            adSegment.allowSeek = item.optBoolean("allowSeek");
                        }
                        if (item.has("allowSkip")) {
                            adSegment.allowSkip = item.optBoolean("allowSkip");
                        }
                        if (item.has("allowTrackChange")) {
                            adSegment.allowTrackChange = item.optBoolean("allowTrackChange");
                        }
                        if (item.has("openInBrowser")) {
                            adSegment.openInBrowser = item.optBoolean("openInBrowser");
                        }
                        if (item.has("directLink")) {
                            adSegment.directLink = item.optBoolean("directLink");
                        }

                        // optDouble yields NaN for a missing or non-numeric value, which becomes
                        // -1. An explicit negative value is reported as a bad value but is still
                        // stored.
                        double point = item.optDouble("point");
                        if (Double.isNaN(point)) {
                            point = -1.0f;
                        } else if (point < 0.0) {
                            String message = "Wrong value " + point + " for point in additionalData object";
                            reporter.reportEvent("Bad value", message);
                        }

                        double pointP = item.optDouble("pointP");
                        if (Double.isNaN(pointP)) {
                            pointP = -1.0f;
                        } else if (pointP < 0.0) {
                            String message = "Wrong value " + pointP + " for pointP in additionalData object";
                            reporter.reportEvent("Bad value", message);
                        }

                        // A midroll with neither point set defaults to halfway. For example,
                        // isMidrollPoint true with both keys absent gives point -1 and pointP 50.
                        if (adSegment.isMidrollPoint && point < 0.0 && pointP < 0.0) {
                            point = -1.0f;
                            pointP = 50.0f;
                        }
                        adSegment.point = (float) point;
                        adSegment.pointP = (float) pointP;

                        // parse events
                        ArrayList<AdEvent> events;
                        // The request's events are copied and then either become the segment's
                        // list or are appended to the list it already has.
                        ArrayList<AdEvent> requestEvents = reporter.request.events;
                        if (requestEvents != null) {
                            events = new ArrayList<>(requestEvents);
                        } else {
                            events = null;
                        }

                        ArrayList<AdEvent> segEvents = adSegment.events;
                        if (segEvents == null) {
                            adSegment.events = events;
                        } else if (events != null) {
                            segEvents.addAll(events);
                        }

                        // parse service statistics
                        JSONArray serviceStatsJSON = item.optJSONArray("serviceStatistics");
                        if (serviceStatsJSON != null) {
                            for (int k = 0; k < serviceStatsJSON.length(); k++) {
                                JSONObject statObj = serviceStatsJSON.optJSONObject(k);
                                if (statObj == null) {
                                    continue;
                                }
                                // Entries that are not objects, or that the collector cannot parse
                                // into a Stat, are skipped.
                                Stat stat = reporter.collector.parseStat(statObj, -1.0f);
                                if (stat != null) {
                                    adSegment.serviceStats.add(stat);
                                }
                            }
                        }

                        // parse statistics
                        StatisticsTracker tracker = adSegment.tracker;
                        SettingsStore statsCollector = reporter.collector;
                        // Statistics are keyed by the segment id as a string, and -1 is passed as
                        // the duration.
                        statsCollector.parseStatistics(tracker, item, String.valueOf(adSegment.id), -1.0F);

                    } else {
                        String errorMessage = "No url in additionalData Id = " + id;
                        reporter.reportEvent("Required field", errorMessage);
                    }

                    // adSegment is null when the redirect limit was reached or the url was
                    // missing, so nothing is queued.
                    if (adSegment != null) {
                        adSegment.sectionName = section.name;
                        // -1 marks an item with no dependency. Any other value defers the segment
                        // to the linking pass below.
                        if (adSegment.doOnEmptyResponseFromId != -1) {
                            linkedSegments.add(adSegment);
                        } else {
                            unlinkedSegments.add(adSegment);
                            // Midroll and doAfter segments are bucketed but not added to children
                            // and not positioned. Other segments take segment.position, or the
                            // section size when that is negative, rather than the shared cursor.
                            boolean isScheduledWrapper = (adSegment.isMidrollPoint || adSegment.doAfter);
                            if (!isScheduledWrapper) {
                                segment.children.add(adSegment);
                                int segmentPosition = segment.position;
                                if (segmentPosition < 0) {
                                    segmentPosition = section.size();
                                }
                                adSegment.setPosition(segmentPosition);
                            }
                            section.addToBucket(adSegment);
                        }
                    }
                }
            } else {
                // The creative branch builds one AdCreative and keeps it only if shouldNotSkip is
                // true at the end.
                AdCreative creative = new AdCreative();

                ReferrerStatReporter statsReporter = bannerParser.reporter;

                if (statsReporter == null) {
                    throw null;
                }
                // The referrer is taken from "id", falling back to "bannerID" and then to the
                // creative's current bannerId. It becomes the creative's bannerId and the key used
                // for its statistics.
                statsReporter.referrer = item.optString("id");
                if (TextUtils.isEmpty(statsReporter.referrer)) {
                    statsReporter.referrer = item.optString("bannerID", creative.bannerId);
                }

                creative.bannerId = statsReporter.referrer;

                String type = item.optString("type");
                if (!TextUtils.isEmpty(type)) {
                    creative.type = type;
                }
                // Missing sizes fall back to the creative's own defaults, not to 0.
                creative.width = item.optInt("width", creative.defaultWidth());
                creative.height = item.optInt("height", creative.defaultHeight());

                String ageRestrictions = item.optString("ageRestrictions");
                if (TextUtils.isEmpty(ageRestrictions)) {
                }

                String deeplink = item.optString("deeplink");
                if (!TextUtils.isEmpty(deeplink)) {
                    creative.deeplink = deeplink;
                }

                String trackingLink = item.optString("trackingLink");
                if (!TextUtils.isEmpty(trackingLink)) {
                    creative.trackingLink = trackingLink;
                }

                String bundleId = item.optString("bundle_id");
                if (!TextUtils.isEmpty(bundleId)) {
                    creative.bundleId = bundleId;
                }

                String urlScheme = item.optString("urlscheme");
                if (!TextUtils.isEmpty(urlScheme)) {
                    creative.urlScheme = urlScheme;
                }

                creative.openInBrowser = item.optBoolean("openInBrowser", creative.openInBrowser);
                creative.usePlayStoreAction = item.optBoolean("usePlayStoreAction", creative.usePlayStoreAction);
                creative.directLink = item.optBoolean("directLink", creative.directLink);
                creative.paidType = item.optString("paidType", creative.paidType);

                String navigationType = item.optString("navigationType");
                if (!TextUtils.isEmpty(navigationType)) {
                    // A navigationType of "deeplink" is stored as "store"; any other non-empty
                    // value is stored as is.
                    String navigationAction = "deeplink".equals(navigationType) ? "store" : navigationType;
                    creative.navigationType = navigationAction;
                }

                String title = item.optString("title");
                if (TextUtils.isEmpty(title)) {
                }

                String description = item.optString("description");
                if (TextUtils.isEmpty(description)) {
                }

                String disclaimer = item.optString("disclaimer");
                if (TextUtils.isEmpty(disclaimer)) {
                }

                creative.votes = item.optInt("votes", creative.votes);

                String category = item.optString("category");
                if (TextUtils.isEmpty(category)) {
                }

                String subcategory = item.optString("subcategory");
                if (TextUtils.isEmpty(subcategory)) {
                }

                String domain = item.optString("domain");
                if (TextUtils.isEmpty(domain)) {
                }

                // Duration must be read before the statistics call below, which receives it, and
                // before the duration check for non-statistics types.
                creative.duration = (float) item.optDouble("duration", creative.duration);

                float rating;
                // A rating is accepted in the closed range 0 to 5. Any other value, including -1
                // from a non-numeric entry, is reported. Example: 5.0 passes and 7 is reported.
                if (item.has("rating")) {
                    rating = (float) item.optDouble("rating", -1.0f);
                    if (rating <= 5.0f && rating >= 0.0f) {
                    } else {
                        String message = "unable to parse rating " + rating;
                        statsReporter.reportEvent("Bad value", message);
                    }
                }

                creative.ctaText = item.optString("ctaText", creative.defaultCtaText());

                String iconLink = item.optString("iconLink");
                int iconWidth = item.optInt("iconWidth");
                int iconHeight = item.optInt("iconHeight");

                if (!TextUtils.isEmpty(iconLink)) {
                    Object cache = ImageData.CACHE;
                }

                String imageLink = item.optString("imageLink");
                int imageWidth = item.optInt("imageWidth");
                int imageHeight = item.optInt("imageHeight");

                if (!TextUtils.isEmpty(imageLink)) {
                    Object cache = ImageData.CACHE;
                }

                if (item.has("clickArea")) {
                    int area = item.optInt("clickArea");
                    // A clickArea mask of 0 or less is reported as a bad value. extendedClickArea
                    // is consulted only when clickArea is absent.
                    if (area <= 0) {
                        statsReporter.reportEvent("Bad value", "Bad ClickArea mask " + area);
                    }
                } else if (item.has("extendedClickArea")) {
                    boolean extendedArea = item.optBoolean("extendedClickArea", true);
                    ClickArea clickArea;
                    if (extendedArea) {
                        clickArea = ClickArea.FULL;
                    } else {
                        clickArea = ClickArea.BUTTON;
                    }
                }

                String advertisingLabel = item.optString("advertisingLabel", "");
                if (!TextUtils.isEmpty(advertisingLabel)) {
                }

                JSONObject adChoices = item.optJSONObject("adChoices");
                if (adChoices != null) {
                    String url = adChoices.optString("iconLink");
                    String clickUrl = adChoices.optString("clickLink");

                    // adChoices is considered only when both its icon link and its click link are
                    // non-empty.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(clickUrl)) {
                        Object cache = ImageData.CACHE;
                    }
                }

                SettingsStore statsCollector = statsReporter.collector;
                // Statistics are keyed by the referrer chosen above and use the creative's
                // duration.
                statsCollector.parseStatistics(creative.tracker, item, statsReporter.referrer, creative.duration);

                // A creative of type "statistics" only goes through parseCommon and is always
                // kept. Every other type must pass the duration and media checks below to be kept.
                boolean shouldNotSkip = "statistics".equals(creative.type);
                if (!shouldNotSkip) {
                    bannerParser.bannerId = creative.bannerId;
                    float duration = creative.duration;
                    // A duration of 0 or less, including a missing one, rejects the creative
                    // before any media is read.
                    if (duration <= 0.0f) {
                        String message = "wrong videoBanner duration " + duration;
                        bannerParser.reportError("Bad value", message);
                        shouldNotSkip = false;
                    } else {
                        String closeActionText = item.optString("closeActionText", "Close");
                        // ignore "close" action text
                        creative.replayActionText = item.optString("replayActionText", creative.replayActionText);
                        creative.closeDelayActionText = item.optString("closeDelayActionText", creative.closeDelayActionText);

                        creative.allowReplay = item.optBoolean("allowReplay", creative.allowReplay);
                        creative.automute = item.optBoolean("automute", creative.automute);
                        creative.allowClose = item.optBoolean("allowClose", creative.allowClose);
                        // Unlike the neighbouring fields, a missing allowCloseDelay becomes 0
                        // rather than keeping the creative's current value.
                        creative.allowCloseDelay = (float) item.optDouble("allowCloseDelay", 0.0f);
                        creative.showPlayerControls = item.optBoolean("showPlayerControls", creative.showPlayerControls);
                        creative.autoplay = item.optBoolean("autoplay", creative.autoplay);
                        creative.hasCtaButton = item.optBoolean("hasCtaButton", creative.hasCtaButton);
                        creative.hasPause = item.optBoolean("hasPause", creative.hasPause);

                        String previewLink = item.optString("previewLink");
                        if (!TextUtils.isEmpty(previewLink)) {
                            item.optInt("previewWidth");
                            item.optInt("previewHeight");
                            Object cache = ImageData.CACHE;
                        }

                        JSONArray mediaFiles = item.optJSONArray("mediafiles");
                        // At least one media file is required. The segment's flags then override
                        // the parsed values, and allowCloseDelay overrides when it is 0 or more
                        // (the VAST path requires more than 0).
                        if (mediaFiles != null && mediaFiles.length() != 0) {
                            bannerParser.parseCommon(item, creative);

                            Boolean allowClose = bannerParser.segment.allowClose;
                            if (allowClose != null) creative.allowClose = allowClose;
                            Boolean hasPause = bannerParser.segment.hasPause;
                            if (hasPause != null) creative.hasPause = hasPause;

                            float allowCloseDelay = bannerParser.segment.allowCloseDelay;
                            if (allowCloseDelay >= 0.0f) {
                                creative.allowCloseDelay = allowCloseDelay;
                            }
                            ArrayList<DataItem> dataList = new ArrayList<>();

                            for (int k2 = 0; k2 < mediaFiles.length(); k2++) {
                                JSONObject mediaFileItem = mediaFiles.optJSONObject(k2);
                                if (mediaFileItem != null) {
                                    DataItem dataItem;

                                    String src = mediaFileItem.optString("src");
                                    int width = mediaFileItem.optInt("width");
                                    int height = mediaFileItem.optInt("height");
                                    // Each media file needs a non-empty src and a positive width
                                    // and height; entries failing this are reported and dropped
                                    // individually.
                                    if (TextUtils.isEmpty(src) || width <= 0 || height <= 0) {
                                        String message = "bad mediafile object, src = " + src + ", width = " + width + ", height = " + height;
                                        bannerParser.reportError("Bad value", message);
                                        dataItem = null;
                                    } else {
                                        dataItem = new VideoData(src, width, height);
                                        int bitrate = mediaFileItem.optInt("bitrate", 0);

                                        String url = dataItem.url;
                                        // An HLS URL is recognised only by the ".m3u8" suffix. It
                                        // is kept only when ExoPlayer's HLS media source factory
                                        // class can be loaded; otherwise it is logged and dropped.
                                        boolean isHls = url.endsWith(".m3u8");
                                        if (isHls) {
                                            boolean hasHls = true;
                                            try {
                                                Class.forName("com.google.android.exoplayer2.source.hls.HlsMediaSource$Factory");
                                            } catch (ClassNotFoundException e) {
                                                hasHls = false;
                                            }
                                            if (!hasHls) {
                                                String errMessage = "HLS Video does not supported, add com.google.android.exoplayer:exoplayer-hls dependency to play HLS video ";
                                                AdLog.log(errMessage);
                                                dataItem = null;
                                            }
                                        }
                                    }
                                    if (dataItem != null) {
                                        dataList.add(dataItem);
                                    }
                                }
                            }
                            if (dataList.size() > 0) {
                                // One file is chosen from the valid ones according to the
                                // request's quality. If none is chosen, or no file was valid, the
                                // creative is dropped.
                                VideoData video = VideoData.pickQuality((List) dataList, bannerParser.request.quality);
                                if (video != null) {
                                    creative.video = video;
                                    shouldNotSkip = true;
                                } else {
                                    shouldNotSkip = false;
                                }
                            } else {
                                shouldNotSkip = false;
                            }
                        } else {
                            AdLog.log("mediafiles array is empty");
                            bannerParser.reportError("Required field", "unable to find mediaFiles in MediaBanner");
                            shouldNotSkip = false;
                        }
                    }
                } else {
                    bannerParser.parseCommon(item, creative);
                }

                if (shouldNotSkip) {

                    // Segment points override the creative's only when they are 0 or more.
                    float point = segment.point;
                    if (point >= 0.0f) {
                        creative.point = point;
                    }
                    float pointP = segment.pointP;
                    if (pointP >= 0.0f) {
                        creative.pointP = pointP;
                    }

                    // Example: with the cursor at 1, two kept creatives land at indexes 1 and 2,
                    // and the cursor ends at 3.
                    if (position >= 0) {
                        section.insertAt(creative, position);
                        position += 1;
                    } else {
                        section.entries.add(creative);
                    }
                }
            }
        }

        // Linking runs only after every item is read, so a fallback may appear before or after the
        // item it depends on. Each linked segment takes the first unlinked segment whose id equals
        // its doOnEmptyResponseFromId as parent, becomes its fallback and copies its position. A linked
        // segment with no match is never added to the section or to segment.children.
        for (AdSegment linkedSegment : linkedSegments) {
            for (AdSegment unLinkedSegment : unlinkedSegments) {
                if (linkedSegment.doOnEmptyResponseFromId == unLinkedSegment.id) {
                    // fallback is a single field, so when two linked segments name the same parent
                    // id, the later one in array order replaces the earlier.
                    unLinkedSegment.fallback = linkedSegment;

                    // A midroll or doAfter parent was never positioned in this method, so its
                    // fallback copies whatever position that segment already held.
                    linkedSegment.setPosition(unLinkedSegment.position);

                    break;
                }
            }
        }
    }
}
