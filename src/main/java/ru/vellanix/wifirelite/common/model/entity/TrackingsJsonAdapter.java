package ru.vellanix.wifirelite.common.model.entity;

import java.util.List;

import k.c.b.c.c.q.b;
import k.f.a.a0;
import k.f.a.o_2;
import k.f.a.t;
import k.f.a.x;

import o.l.j_2;

public final class TrackingsJsonAdapter extends o_2 {
    /**
     * Names are matched by position: index 0 is channelId and 1 is trackings, and the switch cases
     * below must keep the same order.
     */
    public final t.a options = t.a.a("channelId", "trackings");

    public final o_2<Long> longAdapter;
    public final o_2<List<Tracking>> listOfTrackingAdapter;

    public TrackingsJsonAdapter(a0 moshi) {
        longAdapter = moshi.d(Long.TYPE, j_2.a, "channelId");
        listOfTrackingAdapter = moshi.d(b.G(List.class, Tracking.class), j_2.a, "trackings");
    }

    @Override public Object a(t reader) {
        // Boxed so that a missing key can be told apart from a channelId of 0.
        Long channelId = null;
        List<Tracking> trackings = null;
        reader.c();
        while (reader.v()) {
            switch (reader.W(options)) {
                case 0:
                    Long channelIdValue = longAdapter.a(reader);
                    // A key present with an explicit null value is rejected at once; a key that
                    // never appears is caught after the loop instead.
                    if (channelIdValue == null) {
                        throw k.f.a.c0.b.m("channelId", "channelId", reader);
                    }
                    channelId = channelIdValue.longValue();
                    break;
                case 1:
                    trackings = listOfTrackingAdapter.a(reader);
                    if (trackings == null) {
                        throw k.f.a.c0.b.m("trackings", "trackings", reader);
                    }
                    break;
                // Unknown names are skipped together with their values, so extra keys in the input
                // do not fail parsing.
                case -1:
                    reader.d0();
                    reader.e0();
            }
        }
        reader.m();
        // Both fields are required; an object lacking either one is rejected rather than given a
        // default.
        if (channelId == null) {
            throw k.f.a.c0.b.g("channelId", "channelId", reader);
        }
        if (trackings == null) {
            throw k.f.a.c0.b.g("trackings", "trackings", reader);
        }
        return new Trackings(channelId.longValue(), trackings);
    }

    @Override public void d(x writer, Object value) {
        Trackings trackings = (Trackings) value;
        // Null cannot be written directly and fails here with this message.
        if (trackings == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.c();
        writer.w("channelId");
        longAdapter.d(writer, trackings.channelId);
        writer.w("trackings");
        listOfTrackingAdapter.d(writer, trackings.trackings);
        writer.s();
    }

    @Override public String toString() {
        StringBuilder result = new StringBuilder(37);
        return result.append("GeneratedJsonAdapter(").append("Trackings").append(')').toString();
    }
}
