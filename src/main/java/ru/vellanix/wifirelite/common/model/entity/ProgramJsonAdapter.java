/*
 * Converts a Program to and from JSON with Moshi. fromJson walks the object once, storing each of
 * nine known keys in a local. It fails at once on an explicit null for any key except description.
 * After the object closes, it checks the required keys in a fixed order, and the first absent one
 * raises an error. The Kotlin properties startTimeS and endTimeS map to the JSON keys startTime
 * and endTime, and toJson emits all nine keys in the same order as the read options.
 */
package ru.vellanix.wifirelite.common.model.entity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Set;

import kotlin.collections.EmptySet;
import support.outline.generated.strings.StringBuilders;

public final class ProgramJsonAdapter extends JsonAdapter {
    /**
     * Order here sets the switch cases, from id at 0 to puids at 8.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;
    /**
     * Same String type as stringAdapter; only description skips the null check.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Puids> puidsAdapter;

    public ProgramJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "name", "channelId", "description", "startTime", "endTime", "srcImgFile", "prLevel", "puids");
        this.longAdapter = moshi.adapter(Long.TYPE, (Set) EmptySet.INSTANCE, "id");
        this.stringAdapter = moshi.adapter(String.class, (Set) EmptySet.INSTANCE, "name");
        this.nullableStringAdapter = moshi.adapter(String.class, (Set) EmptySet.INSTANCE, "description");
        this.intAdapter = moshi.adapter(Integer.TYPE, (Set) EmptySet.INSTANCE, "prLevel");
        this.puidsAdapter = moshi.adapter(Puids.class, (Set) EmptySet.INSTANCE, "puids");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Long id = null;
        String name = null;
        Long channelId = null;
        String description = null;
        Long startTime = null;
        Long endTime = null;
        String srcImgFile = null;
        Integer prLevel = null;
        Puids puids = null;
        while (reader.hasNext()) {
            // The switch has no default branch; for these options selectName returns only -1
            // through 8.
            switch (reader.selectName(this.options)) {
                // Unlisted keys are skipped along with their value.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    id = this.longAdapter.fromJson(reader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    break;
                case 1:
                    name = this.stringAdapter.fromJson(reader);
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader);
                    }
                    break;
                case 2:
                    channelId = this.longAdapter.fromJson(reader);
                    if (channelId == null) {
                        throw Util.unexpectedNull("channelId", "channelId", reader);
                    }
                    break;
                case 3:
                    // An absent key and an explicit null both leave description null; it is the
                    // one optional field.
                    description = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 4:
                    startTime = this.longAdapter.fromJson(reader);
                    if (startTime == null) {
                        // The first argument is the property name and the second the JSON key, so
                        // the message shows both startTimeS and startTime.
                        throw Util.unexpectedNull("startTimeS", "startTime", reader);
                    }
                    break;
                case 5:
                    endTime = this.longAdapter.fromJson(reader);
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTimeS", "endTime", reader);
                    }
                    break;
                case 6:
                    // Unlike in the Channel adapter, srcImgFile here is required and takes the
                    // non-null path.
                    srcImgFile = this.stringAdapter.fromJson(reader);
                    if (srcImgFile == null) {
                        throw Util.unexpectedNull("srcImgFile", "srcImgFile", reader);
                    }
                    break;
                case 7:
                    prLevel = this.intAdapter.fromJson(reader);
                    if (prLevel == null) {
                        throw Util.unexpectedNull("prLevel", "prLevel", reader);
                    }
                    break;
                case 8:
                    puids = this.puidsAdapter.fromJson(reader);
                    if (puids == null) {
                        throw Util.unexpectedNull("puids", "puids", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        Object companion = Program.Companion;
        // Checked in a fixed order, so an object missing both channelId and prLevel reports
        // channelId.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        } else if (name == null) {
            throw Util.missingProperty("name", "name", reader);
        } else if (channelId == null) {
            throw Util.missingProperty("channelId", "channelId", reader);
        } else if (startTime == null) {
            throw Util.missingProperty("startTimeS", "startTime", reader);
        } else if (endTime == null) {
            throw Util.missingProperty("endTimeS", "endTime", reader);
        } else if (srcImgFile == null) {
            throw Util.missingProperty("srcImgFile", "srcImgFile", reader);
        } else if (prLevel == null) {
            throw Util.missingProperty("prLevel", "prLevel", reader);
        } else if (puids != null) {
            // The boxed values are unboxed for the primitive constructor parameters, and
            // description may be passed as null.
            return new Program(id.longValue(), name, channelId.longValue(), description, startTime.longValue(), endTime.longValue(), srcImgFile, prLevel.intValue(), puids);
        } else {
            throw Util.missingProperty("puids", "puids", reader);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // Anything that is not a Program fails this cast with ClassCastException.
        Program program = (Program) value;
        if (program != null) {
            writer.beginObject();
            writer.name("id");
            // The helper receives the next key after the value, and no writer.name call follows
            // for that key, so the next call writes its value and keys and values stay paired.
            StringBuilders.writeLongThenName(program.id, this.longAdapter, writer, "name");
            this.stringAdapter.toJson(writer, program.name);
            writer.name("channelId");
            StringBuilders.writeLongThenName(program.channelId, this.longAdapter, writer, "description");
            this.nullableStringAdapter.toJson(writer, program.description);
            writer.name("startTime");
            // startTimeS and endTimeS go out under startTime and endTime, the keys fromJson reads.
            StringBuilders.writeLongThenName(program.startTimeS, this.longAdapter, writer, "endTime");
            StringBuilders.writeLongThenName(program.endTimeS, this.longAdapter, writer, "srcImgFile");
            this.stringAdapter.toJson(writer, program.srcImgFile);
            writer.name("prLevel");
            StringBuilders.writeIntThenName(program.prLevel, this.intAdapter, writer, "puids");
            this.puidsAdapter.toJson(writer, program.puids);
            writer.endObject();
            return;
        }
        // Null input throws; nullSafe() wrapping writes JSON null instead.
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Program)";
    }
}
