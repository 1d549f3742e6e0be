package ru.vellanix.wifirelite.common.model.entity;

import k.f.a.a0;
import k.f.a.c0.b;
import k.f.a.o_2;
import k.f.a.t;
import k.f.a.x;

import o.l.j_2;

public final class UserDataJsonAdapter extends o_2 {
    /**
     * The index of each name here is the case number it takes in the switch below, so reordering
     * this list means renumbering the cases.
     */
    public final t.a options = t.a.a("advertParams", "userId", "showAppRating");

    public final o_2<AdvertParams> advertParamsAdapter;
    public final o_2<String> stringAdapter;
    public final o_2<Boolean> booleanAdapter;

    public UserDataJsonAdapter(a0 moshi) {
        advertParamsAdapter = moshi.d(AdvertParams.class, j_2.a, "advertParams");
        stringAdapter = moshi.d(String.class, j_2.a, "userId");
        booleanAdapter = moshi.d(Boolean.TYPE, j_2.a, "showAppRating");
    }

    @Override public Object a(t reader) {
        AdvertParams advertParams = null;
        String userId = null;
        // Boxed so that an absent showAppRating can be told apart from false; the constructor call
        // below unboxes it.
        Boolean showAppRating = null;
        reader.c();
        while (reader.v()) {
            switch (reader.W(options)) {
                case 0:
                    advertParams = advertParamsAdapter.a(reader);
                    // A key present with an explicit null value fails at once, even for
                    // advertParams, which has no null default to fall back on.
                    if (advertParams == null) {
                        throw b.m("advertParams", "advertParams", reader);
                    }
                    break;
                case 1:
                    userId = stringAdapter.a(reader);
                    if (userId == null) {
                        throw b.m("userId", "userId", reader);
                    }
                    break;
                case 2:
                    Boolean showAppRatingValue = booleanAdapter.a(reader);
                    if (showAppRatingValue == null) {
                        throw b.m("showAppRating", "showAppRating", reader);
                    }
                    showAppRating = showAppRatingValue.booleanValue();
                    break;
                // Unknown names are skipped along with their values, so new server-side keys do
                // not break parsing.
                case -1:
                    reader.d0();
                    reader.e0();
            }
        }
        reader.m();
        // All three fields are required, and the first one missing is the one reported.
        if (advertParams == null) {
            throw b.g("advertParams", "advertParams", reader);
        }
        if (userId == null) {
            throw b.g("userId", "userId", reader);
        }
        if (showAppRating == null) {
            throw b.g("showAppRating", "showAppRating", reader);
        }
        return new UserData(advertParams, userId, showAppRating);
    }

    @Override public void d(x writer, Object value) {
        UserData userData = (UserData) value;
        // Null cannot be written directly and fails here with this message.
        if (userData == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys are written in the same order as the options list, and every field is always
        // written.
        writer.c();
        writer.w("advertParams");
        advertParamsAdapter.d(writer, userData.advertParams);
        writer.w("userId");
        stringAdapter.d(writer, userData.userId);
        writer.w("showAppRating");
        booleanAdapter.d(writer, userData.showAppRating);
        writer.s();
    }

    @Override public String toString() {
        StringBuilder result = new StringBuilder(33);
        return result.append("GeneratedJsonAdapter(").append("UserData").append(')').toString();
    }
}
