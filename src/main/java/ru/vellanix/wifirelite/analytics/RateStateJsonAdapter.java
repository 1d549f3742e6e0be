package ru.vellanix.wifirelite.analytics;

import k.a.a.a.StringBuilders;
import k.f.a.a0;
import k.f.a.c0.b;
import k.f.a.o_2;
import k.f.a.t;
import k.f.a.x;

import o.l.j_2;

public final class RateStateJsonAdapter extends o_2 {
    public final t.a options;
    public final o_2<RateState.Type> typeAdapter;
    public final o_2<Long> longAdapter;
    public final o_2<Integer> intAdapter;

    public RateStateJsonAdapter(a0 moshi) {
        // The order of these names fixes the switch indices 0, 1 and 2 below.
        this.options = t.a.a("type", "time", "appVersionCode");
        this.typeAdapter = moshi.d(RateState.Type.class, j_2.a, "type");
        this.longAdapter = moshi.d(Long.TYPE, j_2.a, "time");
        this.intAdapter = moshi.d(Integer.TYPE, j_2.a, "appVersionCode");
    }

    @Override
    public Object a(t reader) {
        reader.c();
        RateState.Type type = null;
        Long time = null;
        Integer appVersionCode = null;
        while (reader.v()) {
            switch (reader.W(options)) {
                case -1:
                    // For a key that is not known, both its name and its value are skipped.
                    reader.d0();
                    reader.e0();
                    break;
                case 0:
                    type = typeAdapter.a(reader);
                    // An explicit JSON null is rejected for each field, as well as a missing
                    // field.
                    if (type == null) {
                        throw b.m("type", "type", reader);
                    }
                    break;
                case 1: {
                    Long timeValue = longAdapter.a(reader);
                    if (timeValue == null) {
                        throw b.m("time", "time", reader);
                    }
                    // The boxed holders stay null until their key is seen, so missing keys are
                    // found once the object ends.
                    time = timeValue.longValue();
                    break;
                }
                case 2: {
                    Integer versionValue = intAdapter.a(reader);
                    if (versionValue == null) {
                        throw b.m("appVersionCode", "appVersionCode", reader);
                    }
                    appVersionCode = versionValue.intValue();
                    break;
                }
                default:
                    break;
            }
        }
        reader.m();
        // All three fields are required, and they are checked in declaration order.
        if (type == null) {
            throw b.g("type", "type", reader);
        }
        if (time == null) {
            throw b.g("time", "time", reader);
        }
        long timeValue = time;
        if (appVersionCode == null) {
            throw b.g("appVersionCode", "appVersionCode", reader);
        }
        int versionValue = appVersionCode;
        return new RateState(type, timeValue, versionValue);
    }

    @Override
    public void d(x writer, Object value) {
        RateState rateState = (RateState) value;
        // A null value is never written. The caller has to wrap the adapter for nullable values.
        if (rateState == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.c();
        writer.w("type");
        this.typeAdapter.d(writer, rateState.type);
        writer.w("time");
        // The name "appVersionCode" is passed to this helper, so the next line writes only its
        // value.
        StringBuilders.writeLongAndName(rateState.time, this.longAdapter, writer, "appVersionCode");
        this.intAdapter.d(writer, rateState.appVersionCode);
        writer.s();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(RateState)";
    }
}
