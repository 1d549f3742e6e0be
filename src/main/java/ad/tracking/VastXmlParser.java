/*
 * Collects tracking pixels, extensions and playable linear creatives from VAST XML into public
 * lists that the caller reads after parsing. parseImpression, parseCreatives and parseExtensions
 * are each entered with the parser on their element's start tag. parseCreatives descends through
 * Creative into Linear, where parseLinear builds one AdCreative from the duration, media files,
 * tracking events and clicks. The static helpers nextTag, next, skip and readText wrap the pull
 * parser so that a read error becomes Integer.MIN_VALUE instead of an exception. Every child loop
 * stops on anything that is not a start tag. When wrapped is set, a Linear still feeds stats and
 * trackingEvents but adds no creative.
 */
package ad.tracking;

import android.content.Context;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

import ads.model.data.VideoData;

/**
 * Reads the parts of a VAST Ad that AdResponseParser hands over (Impression, Creatives,
 * Extensions) and the pull-parser steps it walks with. Every parse method ends on the end tag of
 * the element it was called on.
 */
public final class VastXmlParser<T> {
    /**
     * Only the request's quality is read here, to choose among a Linear's media files.
     */
    public final AdCore request;
    public final AdSegment segment;
    public final Context context;
    public final ArrayList<AdEvent> events = new ArrayList<>();
    /**
     * One entry per Extension child, holding only its type attribute, which is null when that
     * attribute is absent.
     */
    public final ArrayList<AdExtension> extensions = new ArrayList<>();
    /** Impression and click-tracking pixels of this answer. */
    public final ArrayList<Stat> stats = new ArrayList<>();
    /** The Linear TrackingEvents of this answer, by VAST event name. */
    public final ArrayList<AdEvent> trackingEvents = new ArrayList<>();
    /**
     * Only Linears that pass the media-file and duration checks in parseLinear are added here, in
     * document order.
     */
    public final ArrayList<AdCreative> creatives = new ArrayList<>();
    /**
     * When true, parseLinear still records tracking and click pixels but returns before building
     * the creative.
     */
    public boolean wrapped;
    public AdSegment wrapperSegment;
    public String adSystem;

    public VastXmlParser(AdCore request, AdSegment segment, Context context) {
        this.request = request;
        this.segment = segment;
        this.context = context;
    }

    /**
     * Expects the parser on the Impression start tag; readText consumes up to its end tag, and a
     * URL that is blank after trimming records nothing.
     */
    public void parseImpression(XmlPullParser parser) {
        String url = readText(parser);
        if (!TextUtils.isEmpty(url)) {
            stats.add(new Stat("impression", url));
        }
    }

    /**
     * Each loop runs while nextTag lands on a child's start tag, so it ends on the parent's end
     * tag, at document end, or on a read error (Integer.MIN_VALUE); only Creative, and inside it
     * only Linear, is descended into, and everything else is skipped whole.
     */
    public void parseCreatives(XmlPullParser parser) {
        while (nextTag(parser) == XmlPullParser.START_TAG) {
            if ("Creative".equals(parser.getName())) {
                while (nextTag(parser) == XmlPullParser.START_TAG) {
                    if ("Linear".equals(parser.getName())) {
                        parseLinear(parser);
                    } else {
                        skip(parser);
                    }
                }
            } else {
                skip(parser);
            }
        }
    }

    /**
     * skip runs on every child, Extension or not, because only the type attribute is kept and the
     * body must still be consumed up to its end tag.
     */
    public void parseExtensions(XmlPullParser parser) {
        while (nextTag(parser) == XmlPullParser.START_TAG) {
            if ("Extension".equals(parser.getName())) {
                extensions.add(new AdExtension(parser.getAttributeValue(null, "type")));
            }
            skip(parser);
        }
    }

    /** Gives the creative the pixel of one VAST tracking event. */
    public void addEvent(String event, String url, AdCreative creative) {
        creative.tracker.addEvent(event, url);
    }

    /**
     * Children may come in any order, because the skip offset and the media choice are settled
     * only after the loop, once Duration is known.
     */
    private void parseLinear(XmlPullParser parser) {
        AdCreative creative = new AdCreative();
        // Read now because attributes belong to the start tag the parser sits on; after the first
        // nextTag they can no longer be read.
        String skipOffset = parser.getAttributeValue(null, "skipoffset");
        ArrayList<VideoData> files = new ArrayList<>();
        while (nextTag(parser) == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("Duration".equals(name)) {
                creative.duration = parseTime(readText(parser));
            } else if ("MediaFiles".equals(name)) {
                while (nextTag(parser) == XmlPullParser.START_TAG) {
                    if ("MediaFile".equals(parser.getName())) {
                        String type = parser.getAttributeValue(null, "type");
                        // A missing or non-numeric width or height reads as 0, which rejects the
                        // file below.
                        int width = parseInt(parser.getAttributeValue(null, "width"));
                        int height = parseInt(parser.getAttributeValue(null, "height"));
                        String src = readText(parser);
                        // A file is kept only with a non-blank URL, a positive size and a type
                        // that is absent, starts with video/ or contains mpegurl (case-sensitive);
                        // for example, application/x-mpegurl at 1280x720 passes, while image/jpeg
                        // or a 0-height file does not.
                        if (!TextUtils.isEmpty(src) && width > 0 && height > 0
                                && (type == null || type.startsWith("video/") || type.contains("mpegurl"))) {
                            files.add(new VideoData(src, width, height));
                        }
                    } else {
                        skip(parser);
                    }
                }
            } else if ("TrackingEvents".equals(name)) {
                while (nextTag(parser) == XmlPullParser.START_TAG) {
                    if ("Tracking".equals(parser.getName())) {
                        String event = parser.getAttributeValue(null, "event");
                        String offset = parser.getAttributeValue(null, "offset");
                        String url = readText(parser);
                        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(url)) {
                            // A progress event with an offset becomes a playheadReachedValue entry
                            // in stats: offset 50% sets percent 50, and offset 00:00:05 sets value
                            // 5.0; a progress event without an offset falls through to
                            // trackingEvents under the name progress.
                            if ("progress".equals(event) && offset != null) {
                                AdEvent progress = new AdEvent("playheadReachedValue", url);
                                if (offset.endsWith("%")) {
                                    progress.percent = parseInt(offset.substring(0, offset.length() - 1));
                                } else {
                                    // An offset that is neither a percentage nor in HH:MM:SS form
                                    // gives value -1.
                                    progress.value = parseTime(offset);
                                }
                                stats.add(progress);
                            } else {
                                trackingEvents.add(new AdEvent(event, url));
                            }
                        }
                    } else {
                        skip(parser);
                    }
                }
            } else if ("VideoClicks".equals(name)) {
                // readText consumes each child whatever its name, so no skip is needed; children
                // other than ClickThrough and ClickTracking, and any child with empty text, are
                // read and discarded.
                while (nextTag(parser) == XmlPullParser.START_TAG) {
                    String clickName = parser.getName();
                    String url = readText(parser);
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    if ("ClickThrough".equals(clickName)) {
                        // If there are several ClickThrough elements, the last non-empty one wins.
                        creative.trackingLink = url;
                    } else if ("ClickTracking".equals(clickName)) {
                        stats.add(new Stat("click", url));
                    }
                }
            } else {
                skip(parser);
            }
        }
        // This check comes after the loop, so the pixels collected above are kept, while the skip
        // offset, the media choice and the creative are not produced.
        if (wrapped) {
            return;
        }
        if (skipOffset != null) {
            creative.allowClose = true;
            // A percentage is taken of the parsed duration: skipoffset 25% on a 20 s Duration
            // gives 25*20/100 = 5.0 s; otherwise HH:MM:SS is parsed, and an unreadable value gives
            // -1.
            creative.allowCloseDelay = skipOffset.endsWith("%")
                    ? parseInt(skipOffset.substring(0, skipOffset.length() - 1)) * creative.duration / 100.0f
                    : parseTime(skipOffset);
        }
        // pickQuality is only called with a non-empty list; a null result, like an empty list,
        // skips the creative below.
        VideoData video = files.isEmpty() ? null : VideoData.pickQuality(files, request.quality);
        // Duration must be positive, so a missing or unreadable Duration (-1) drops the creative
        // even when a media file was found.
        if (video == null || creative.duration <= 0.0f) {
            AdLog.log("VAST linear without usable media file or duration, skipped");
            return;
        }
        creative.video = video;
        // The size comes from the chosen media file.
        creative.width = video.width;
        creative.height = video.height;
        creatives.add(creative);
    }

    /** "HH:MM:SS" or "HH:MM:SS.mmm" in seconds, -1 when unreadable. */
    public static float parseTime(String text) {
        if (text == null) {
            return -1.0f;
        }
        String[] parts = text.trim().split(":");
        if (parts.length != 3) {
            return -1.0f;
        }
        try {
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Float.parseFloat(parts[2]);
        } catch (NumberFormatException e) {
            return -1.0f;
        }
    }

    /**
     * Trims before parsing; null and non-numeric text both give 0 instead of an exception, so a
     * malformed "x%" offset yields percent 0.
     */
    private static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The current event, or Integer.MIN_VALUE when the document cannot be read. */
    public static int getEventType(XmlPullParser parser) {
        try {
            return parser.getEventType();
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    /** Moves to the next start or end tag (or the document end); Integer.MIN_VALUE on a read error. */
    public static int nextTag(XmlPullParser parser) {
        try {
            int type = parser.next();
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_TAG
                    && type != XmlPullParser.END_DOCUMENT) {
                type = parser.next();
            }
            return type;
        } catch (Exception e) {
            AdLog.log("VAST read error: " + e.getMessage());
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Unlike nextTag, this returns every event, including TEXT and CDSECT, which readText needs.
     */
    public static int next(XmlPullParser parser) {
        try {
            return parser.next();
        } catch (Exception e) {
            AdLog.log("VAST read error: " + e.getMessage());
            return Integer.MIN_VALUE;
        }
    }

    /** Skips the current element with everything inside it, ending on its end tag. */
    public static void skip(XmlPullParser parser) {
        // Does nothing unless the parser is on a start tag, so a call while on an end tag leaves
        // the position unchanged.
        if (getEventType(parser) != XmlPullParser.START_TAG) {
            return;
        }
        // Depth counts the elements still open: for <a><b/></a>, starting on a, b raises the depth
        // to 2, b's end lowers it to 1, and a's end reaches 0 and stops; document end or a read
        // error stops the walk early.
        int depth = 1;
        while (depth > 0) {
            int type = next(parser);
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.END_DOCUMENT || type == Integer.MIN_VALUE) {
                return;
            }
        }
    }

    /** The trimmed text of the current element, ending on its end tag. */
    public static String readText(XmlPullParser parser) {
        // Assumes the current event is the element's start tag; text inside nested children is
        // appended as well, so <a>p<b>q</b></a> gives pq.
        StringBuilder text = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int type = next(parser);
            if (type == XmlPullParser.TEXT || type == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.END_DOCUMENT || type == Integer.MIN_VALUE) {
                // On a read error or at document end, the text gathered so far is returned.
                break;
            }
        }
        return text.toString().trim();
    }
}
