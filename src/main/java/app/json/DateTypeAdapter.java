/*
 * Gson adapter that converts between Date and JSON strings using an ordered list of DateFormat
 * instances. The constructor fills the list: US medium date-time first, then the default-locale
 * medium format when the default locale is not US, then a fixed US pattern on Java 9 or later.
 * Writing uses only the first entry, while reading tries each entry in turn and then ISO 8601.
 */
package app.json;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new DateTypeAdapterFactory();
    public final List<DateFormat> formats = new ArrayList<>();

    public DateTypeAdapter() {
        // The US format goes first so written text does not depend on the default locale.
        this.formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));
        if(!Locale.getDefault().equals(Locale.US)) {
            this.formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }

        // This pattern is only ever tried when parsing, because writing uses entry 0.
        if(JavaVersion.getMajorJavaVersion() >= 9) {
            this.formats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US));
        }

    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null is read as a null Date.
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            return this.deserializeToDate(reader.nextString());
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Date date = (Date) value;
        // DateFormat instances keep internal state while formatting and parsing, so writing and
        // parsing both lock on this adapter.
        synchronized(this) {
            // A null Date is written as JSON null.
            if(date == null) {
                writer.nullValue();
            } else {
                String formatted = (this.formats.get(0)).format(date);
                writer.value(formatted);
            }

        }
    }

    private Date deserializeToDate(String json) {
        synchronized(this) {

            for(int index = 0; index < this.formats.size(); ++index) {
                DateFormat format = this.formats.get(index);

                Date date;
                try {
                    // The first format that parses wins; a ParseException only moves on to the
                    // next format.
                    date = format.parse(json);
                } catch (ParseException e) {
                    continue;
                }

                return date;
            }

            // ISO8601Utils is tried only when every listed format has failed. Its failure is
            // reported with the input text.
            Date parsed;
            try {
                parsed = ISO8601Utils.parse(json, new ParsePosition(0));
            } catch (ParseException e) {
                throw new JsonParseException(json, e);
            }

            return parsed;
        }
    }
}
