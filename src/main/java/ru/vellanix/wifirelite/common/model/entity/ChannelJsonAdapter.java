/*
 * Converts a Channel to and from a JSON object with Moshi. The constructor resolves one delegate
 * adapter per field type and a key list whose positions drive the read switch. fromJson stores
 * each recognized key in a local and rejects an explicit null on any required key. After the
 * object closes it checks for absent keys, then builds the Channel through a reflectively found
 * constructor that takes an extra bit mask, so an absent removeThisLine0152 value can fall back to
 * Channel's own default. toJson writes the eleven keys back in the same order they are listed for
 * reading.
 */
package ru.vellanix.wifirelite.common.model.entity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Set;

import com.squareup.moshi.Types;
import kotlin.collections.EmptySet;
import support.outline.generated.strings.StringBuilders;

public final class ChannelJsonAdapter extends JsonAdapter {
    /**
     * Position in this list is the index selectName returns, so the case numbers in fromJson
     * depend on this order; inserting a key shifts every later case.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<ChannelImages> channelImagesAdapter;
    public final JsonAdapter<List<Long>> listOfLongAdapter;
    public final JsonAdapter<Puids> puidsAdapter;
    /**
     * Looked up on the first read that gets past endObject and then reused; volatile so a
     * constructor stored by one thread is seen by others, and a race only repeats the lookup.
     */
    public volatile Constructor<Channel> constructorRef;

    public ChannelJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "number", "name", "srcImgFile", "srcImageFiles", "description", "categoryId", "categoryIds", "recExpirePeriod", "removeThisLine0152", "puids");
        this.longAdapter = moshi.adapter(Long.TYPE, (Set) EmptySet.INSTANCE, "id");
        this.intAdapter = moshi.adapter(Integer.TYPE, (Set) EmptySet.INSTANCE, "number");
        this.stringAdapter = moshi.adapter(String.class, (Set) EmptySet.INSTANCE, "name");
        // Same String type as stringAdapter; the nullable role comes only from the callers, which
        // accept null for srcImgFile and description but reject it for name.
        this.nullableStringAdapter = moshi.adapter(String.class, (Set) EmptySet.INSTANCE, "srcImgFile");
        this.channelImagesAdapter = moshi.adapter(ChannelImages.class, (Set) EmptySet.INSTANCE, "srcImageFiles");
        this.listOfLongAdapter = moshi.adapter(Types.newParameterizedType(List.class, Long.class), (Set) EmptySet.INSTANCE, "categoryIds");
        this.puidsAdapter = moshi.adapter(Puids.class, (Set) EmptySet.INSTANCE, "puids");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Object fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            // Starts with every bit set. Bit n stands for constructor parameter n, and under the
            // Kotlin default-argument convention implied by DEFAULT_CONSTRUCTOR_MARKER, a set bit
            // hands that parameter to Channel's default. Only bit 9 is ever cleared.
            int mask = -1;
            Long id = null;
            Integer number = null;
            String name = null;
            String srcImgFile = null;
            ChannelImages channelImages = null;
            String description = null;
            Long categoryId = null;
            List<Long> categoryIds = null;
            // Placeholder 0 when the key is absent; the value is still passed, but with bit 9 left
            // set the constructor uses its own default for it.
            Integer isPvrEnabled = 0;
            Integer recExpirePeriod = null;
            Puids puids = null;
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Keys not in options are skipped together with their whole value, nested
                    // objects included.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0: {
                        Long value = this.longAdapter.fromJson(reader);
                        if (value == null) {
                            // unexpectedNull takes the property name, then the JSON key. It covers
                            // a key present with a JSON null, while missingProperty further down
                            // covers a key that never appeared.
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        id = value.longValue();
                        break;
                    }
                    case 1: {
                        Integer value = this.intAdapter.fromJson(reader);
                        if (value == null) {
                            throw Util.unexpectedNull("number", "number", reader);
                        }
                        number = value.intValue();
                        break;
                    }
                    case 2:
                        name = this.stringAdapter.fromJson(reader);
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                        break;
                    case 3:
                        // A JSON null is kept as null here; srcImgFile is optional.
                        srcImgFile = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 4:
                        channelImages = this.channelImagesAdapter.fromJson(reader);
                        if (channelImages == null) {
                            throw Util.unexpectedNull("srcImageFiles", "srcImageFiles", reader);
                        }
                        break;
                    case 5:
                        description = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 6: {
                        Long value = this.longAdapter.fromJson(reader);
                        if (value == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        categoryId = value.longValue();
                        break;
                    }
                    case 7:
                        categoryIds = this.listOfLongAdapter.fromJson(reader);
                        if (categoryIds == null) {
                            throw Util.unexpectedNull("categoryIds", "categoryIds", reader);
                        }
                        break;
                    case 8: {
                        Integer value = this.intAdapter.fromJson(reader);
                        if (value == null) {
                            // Property recExpirePeriodH is read from JSON key recExpirePeriod, so
                            // the error names both.
                            throw Util.unexpectedNull("recExpirePeriodH", "recExpirePeriod", reader);
                        }
                        recExpirePeriod = value.intValue();
                        break;
                    }
                    case 9: {
                        Integer value = this.intAdapter.fromJson(reader);
                        if (value == null) {
                            // isPvrEnabled is read from the key removeThisLine0152.
                            throw Util.unexpectedNull("isPvrEnabled", "removeThisLine0152", reader);
                        }
                        // The mask constant is 0xFFFFFDFF, all ones except 512; applied to -1 it
                        // leaves -513, so only parameter 9 is marked as supplied.
                        isPvrEnabled = value.intValue();
                        // clear the "default value" bit of parameter 9
                        mask &= (int) 4294966783L;
                        break;
                    }
                    case 10:
                        puids = this.puidsAdapter.fromJson(reader);
                        if (puids == null) {
                            throw Util.unexpectedNull("puids", "puids", reader);
                        }
                        break;
                    default:
                        // For these options selectName yields only -1 through 10, so this branch
                        // is not expected to run.
                        break;
                }
            }
            reader.endObject();
            // The constructor is fetched before the missing-key checks, so even a read that then
            // fails fills the cache.
            Constructor<Channel> constructor = this.constructorRef;
            if (constructor == null) {
                Class longClass = Long.TYPE;
                // The parameter types are the eleven fields in order, then the int mask, then the
                // marker class. If Channel's fields or their order change, getDeclaredConstructor
                // throws NoSuchMethodException, and that exception is rethrown unchanged.
                constructor = Channel.class.getDeclaredConstructor(longClass, Integer.TYPE, String.class, String.class, ChannelImages.class, String.class, longClass, List.class, Integer.TYPE, Integer.TYPE, Puids.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            // Thirteen slots, matching those parameter types.
            Object[] args = new Object[13];
            // Absent keys are reported in parameter order; an object lacking both name and puids
            // fails on name.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader);
            }
            args[0] = id;
            if (number == null) {
                throw Util.missingProperty("number", "number", reader);
            }
            args[1] = number;
            if (name == null) {
                throw Util.missingProperty("name", "name", reader);
            }
            args[2] = name;
            // srcImgFile and description may be null here, whether the key was absent or held JSON
            // null.
            args[3] = srcImgFile;
            if (channelImages == null) {
                throw Util.missingProperty("srcImageFiles", "srcImageFiles", reader);
            }
            args[4] = channelImages;
            args[5] = description;
            if (categoryId == null) {
                throw Util.missingProperty("categoryId", "categoryId", reader);
            }
            args[6] = categoryId;
            if (categoryIds == null) {
                throw Util.missingProperty("categoryIds", "categoryIds", reader);
            }
            args[7] = categoryIds;
            if (recExpirePeriod == null) {
                throw Util.missingProperty("recExpirePeriodH", "recExpirePeriod", reader);
            }
            args[8] = recExpirePeriod;
            args[9] = isPvrEnabled;
            if (puids == null) {
                throw Util.missingProperty("puids", "puids", reader);
            }
            args[10] = puids;
            // -1 when removeThisLine0152 was absent, -513 when it was read.
            args[11] = Integer.valueOf(mask);
            args[12] = null;
            // Any exception thrown inside Channel's constructor arrives wrapped in
            // InvocationTargetException.
            return constructor.newInstance(args);
        } catch (Throwable thrown) {
            // IOException, Moshi's JsonDataException and reflective exceptions are all rethrown as
            // they are, since this fromJson declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // Anything other than a Channel fails this cast with ClassCastException.
        Channel channel = (Channel) value;
        if (channel != null) {
            writer.beginObject();
            writer.name("id");
            // Each StringBuilders call is given the next key after the value, and no writer.name
            // call follows for that key, so the next call must write its value; keep these pairs
            // aligned when adding a field.
            StringBuilders.writeLongThenName(channel.id, this.longAdapter, writer, "number");
            StringBuilders.writeIntThenName(channel.number, this.intAdapter, writer, "name");
            this.stringAdapter.toJson(writer, channel.name);
            writer.name("srcImgFile");
            this.nullableStringAdapter.toJson(writer, channel.srcImgFile);
            writer.name("srcImageFiles");
            this.channelImagesAdapter.toJson(writer, channel.srcImageFiles);
            writer.name("description");
            this.nullableStringAdapter.toJson(writer, channel.description);
            writer.name("categoryId");
            StringBuilders.writeLongThenName(channel.categoryId, this.longAdapter, writer, "categoryIds");
            this.listOfLongAdapter.toJson(writer, channel.categoryIds);
            writer.name("recExpirePeriod");
            // recExpirePeriodH goes out under recExpirePeriod and isPvrEnabled under
            // removeThisLine0152, the same keys fromJson reads, so output reads back in.
            StringBuilders.writeIntThenName(channel.recExpirePeriodH, this.intAdapter, writer, "removeThisLine0152");
            StringBuilders.writeIntThenName(channel.isPvrEnabled, this.intAdapter, writer, "puids");
            this.puidsAdapter.toJson(writer, channel.puids);
            writer.endObject();
            return;
        }
        // Null is rejected rather than written; wrapping the adapter with nullSafe() makes it emit
        // JSON null instead.
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Channel)";
    }

    // Rethrows any throwable unchecked, so reflective checked exceptions pass through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
