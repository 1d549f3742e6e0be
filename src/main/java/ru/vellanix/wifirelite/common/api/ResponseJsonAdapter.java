package ru.vellanix.wifirelite.common.api;

import java.lang.reflect.Type;

import k.a.a.a.StringBuilders;
import k.f.a.a0;
import k.f.a.c0.b;
import k.f.a.o_2;
import k.f.a.t;
import k.f.a.x;

import o.l.j_2;

public final class ResponseJsonAdapter<T> extends o_2 {
    public final t.a options;
    public final o_2<Integer> intAdapter;
    public final o_2<String> nullableStringAdapter;
    public final o_2<T> tNullableAnyAdapter;

    public ResponseJsonAdapter(a0 moshi, Type[] types) {
        this.options = t.a.a("code", "message", "result");
        this.intAdapter = moshi.d(Integer.TYPE, j_2.a, "code");
        this.nullableStringAdapter = moshi.d(String.class, j_2.a, "message");
        // types[0] is the element type for T, so types must hold at least one element.
        this.tNullableAnyAdapter = moshi.d(types[0], j_2.a, "result");
    }

    @Override
    public Object a(t reader) {
        reader.c();
        Integer code = null;
        Object result = null;
        String message = null;
        while (reader.v()) {
            switch (reader.W(options)) {
                case -1:
                    // For an unknown key, both its name and its value are skipped.
                    reader.d0();
                    reader.e0();
                    break;
                case 0: {
                    Integer codeValue = intAdapter.a(reader);
                    if (codeValue == null) {
                        throw b.m("code", "code", reader);
                    }
                    code = codeValue.intValue();
                    break;
                }
                case 1:
                    message = nullableStringAdapter.a(reader);
                    break;
                case 2:
                    result = tNullableAnyAdapter.a(reader);
                    // A null result is rejected even though the adapter is named nullable. Only
                    // message may be null.
                    if (result == null) {
                        throw b.m("result", "result", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        reader.m();
        if (code == null) {
            throw b.g("code", "code", reader);
        }
        int codeValue = code;
        // Both code and result must be present. The message is optional.
        if (result == null) {
            throw b.g("result", "result", reader);
        }
        return new Response<>(codeValue, message, result);
    }

    @Override
    public void d(x writer, Object value) {
        Response response = (Response) value;
        if (response == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.c();
        writer.w("code");
        // The name "message" is passed to this helper, so the next line writes only its value.
        StringBuilders.writeIntAndName(response.code, this.intAdapter, writer, "message");
        this.nullableStringAdapter.d(writer, response.message);
        writer.w("result");
        // This cast is unchecked. The result has to be of the type given in types[0].
        this.tNullableAnyAdapter.d(writer, (T) response.result);
        writer.s();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Response)";
    }
}
