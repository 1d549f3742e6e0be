/*
 * Stand-in for the ad server (the instream ad service the app's ad SDK code asks at
 * https://ad-mail.ru/mobile/<slot>/), started by tests on loopback. GET /mobile/<slot>/ answers
 * the JSON that ad.tracking.AdResponseParser reads: one preroll creative (6 s, skippable after
 * 3 s, a call-to-action, a click link and statistics pixels for impression, start, progress
 * points, skip, click and completion). It also serves that creative's media file (ad.mp4 beside
 * this file: 6 s, 160x90 H.264), the click page and the pixels (/s/<name>, recorded, see
 * pixels()). It can be told to answer "no ad" or an error, and any path can be given another
 * answer (a VAST document, a wrapper, additionalData) with answer(path, ...).
 *
 * The app reads the ad server's address from the system property "wifirelite.ad.baseUrl" (the shipped
 * value its default), read when an ad is requested: a test sets it to start()'s result.
 */
package stubs.ads;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class AdStandIn {
    public static final String PROPERTY = "wifirelite.ad.baseUrl";
    /** The creative's values, as the JSON answer states them. */
    public static final float DURATION_S = 6.0f;
    public static final float SKIP_DELAY_S = 3.0f;
    public static final String CTA_TEXT = "Подробнее";

    public final MockWebServer server = new MockWebServer();
    private final byte[] media;
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private volatile boolean noAd;
    private volatile int errorStatus;
    private volatile String base;

    public AdStandIn() {
        media = load("ad.mp4");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return route(request.getRequestUrl().encodedPath());
            }
        });
    }

    /** Starts on 127.0.0.1 and returns the ad server base URL, e.g. http://127.0.0.1:40123/mobile/ */
    public String start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort() + "/";
        return base + "mobile/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The host root, e.g. http://127.0.0.1:40123/ */
    public String base() {
        return base;
    }

    /** true: /mobile/<slot>/ answers a valid document with an empty preroll (no ad). */
    public void noAd(boolean noAd) {
        this.noAd = noAd;
    }

    /** A status other than 0 makes /mobile/<slot>/ answer that HTTP status (a load error). */
    public void error(int status) {
        this.errorStatus = status;
    }

    /** Serves body (text/xml when it starts with '<', else application/json) at path instead. */
    public void answer(String path, String body) {
        answers.put(path, new MockResponse()
                .setHeader("Content-Type", body.trim().startsWith("<") ? "text/xml" : "application/json")
                .setBody(body));
    }

    /** Requests received with this path (without query), in order; null gives all. */
    public List<RecordedRequest> requests(String path) {
        return requests.stream().filter(r -> path == null || path.equals(r.getRequestUrl().encodedPath()))
                .collect(Collectors.toList());
    }

    /** The ad requests (/mobile/<slot>/). */
    public List<RecordedRequest> adRequests() {
        return requests.stream().filter(r -> r.getRequestUrl().encodedPath().startsWith("/mobile/"))
                .collect(Collectors.toList());
    }

    /** The names of the statistics pixels received (/s/<name>), in order. */
    public List<String> pixels() {
        return requests.stream().map(r -> r.getRequestUrl().encodedPath()).filter(p -> p.startsWith("/s/"))
                .map(p -> p.substring(3)).collect(Collectors.toList());
    }

    /** The JSON answer with one preroll creative pointing at this server. */
    public String prerollJson() {
        return "{\"version\": \"2.0\", \"sdk_debug_mode\": false, \"instreamads\": {"
                + "\"settings\": {\"preroll\": {\"connectionTimeout\": 10, \"maxBannersShow\": 1}},"
                + "\"sections\": {\"preroll\": [{"
                + "\"id\": \"banner-1\", \"type\": \"banner\", \"duration\": " + DURATION_S + ","
                + "\"mediafiles\": [{\"src\": \"" + base + "media/ad.mp4\", \"width\": 160, \"height\": 90, \"bitrate\": 100}],"
                + "\"allowClose\": true, \"allowCloseDelay\": " + SKIP_DELAY_S + ","
                + "\"ctaText\": \"" + CTA_TEXT + "\", \"hasCtaButton\": true,"
                + "\"trackingLink\": \"" + base + "click\", \"navigationType\": \"web\","
                + "\"openInBrowser\": false, \"directLink\": false, \"width\": 160, \"height\": 90,"
                + "\"statistics\": ["
                + stat("impression", "impression", null) + ","
                + stat("playbackStarted", "start", null) + ","
                + stat("playheadReachedValue", "q1", "\"pvalue\": 25") + ","
                + stat("playheadReachedValue", "mid", "\"pvalue\": 50") + ","
                + stat("closedByUser", "skip", null) + ","
                + stat("click", "click", null) + ","
                + stat("playbackCompleted", "complete", null)
                + "]}]}}}";
    }

    private String stat(String type, String name, String extra) {
        return "{\"type\": \"" + type + "\", \"url\": \"" + base + "s/" + name + "\""
                + (extra == null ? "" : ", " + extra) + "}";
    }

    private MockResponse route(String path) {
        MockResponse answer = answers.get(path);
        if (answer != null) {
            return answer;
        }
        if (path.matches("/mobile/\\d+/")) {
            if (errorStatus != 0) {
                return new MockResponse().setResponseCode(errorStatus);
            }
            String body = noAd
                    ? "{\"version\": \"2.0\", \"instreamads\": {\"sections\": {\"preroll\": []}}}"
                    : prerollJson();
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
        }
        if (path.equals("/media/ad.mp4")) {
            return new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new okio.Buffer().write(media));
        }
        if (path.startsWith("/s/")) {
            return new MockResponse();
        }
        if (path.equals("/click")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>Рекламодатель</title></head><body><h1>Рекламодатель</h1></body></html>");
        }
        return new MockResponse().setResponseCode(404);
    }

    /** From the test class path (stubs/ads/<name>), else from the project root's stubs/host/stubs/ads/<name>. */
    private static byte[] load(String name) {
        try (InputStream in = AdStandIn.class.getResourceAsStream(name)) {
            return in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/host/stubs/ads", name));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stand-in data " + name, e);
        }
    }
}
