package ru.vellanix.wifirelite.common.api;

import k.a.a.a.StringBuilders;
import k.f.a.a0;
import k.f.a.c0.b;
import k.f.a.o_2;
import k.f.a.t;
import k.f.a.x;

import o.l.j_2;

public final class ErrorResponseJsonAdapter extends o_2 {
    public final t.a options;
    public final o_2<Integer> intAdapter;
    public final o_2<String> nullableStringAdapter;

    public ErrorResponseJsonAdapter(a0 moshi) {
        // There is no "result" key here, so a result in the JSON is skipped as unknown.
        this.options = t.a.a("code", "message");
        this.intAdapter = moshi.d(Integer.TYPE, j_2.a, "code");
        this.nullableStringAdapter = moshi.d(String.class, j_2.a, "message");
    }

    @Override
    public Object a(t reader) {
        reader.c();
        Integer code = null;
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
                    // The message may be absent or null, and stays null in that case.
                    message = nullableStringAdapter.a(reader);
                    break;
                default:
                    break;
            }
        }
        reader.m();
        // Code is the only required field, and a null value is rejected above.
        if (code == null) {
            throw b.g("code", "code", reader);
        }
        return new ErrorResponse(code, message);
    }

    @Override
    public void d(x writer, Object value) {
        Response response = (ErrorResponse) value;
        if (response == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.c();
        writer.w("code");
        // The name "message" is passed to this helper, so the next line writes only its value.
        StringBuilders.writeIntAndName(response.code, this.intAdapter, writer, "message");
        this.nullableStringAdapter.d(writer, response.message);
        writer.s();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ErrorResponse)";
    }
}
