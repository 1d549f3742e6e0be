/*
 * Checks Gson support pieces. The tests follow ObjectConstructorFactory's fallback order, the date
 * adapter's output and accepted input formats, ClassTypeAdapter's refusal in both directions, and
 * AtomicIntegerAdapter's round trip. Each adapter is tested alone or through a Gson instance built
 * around it.
 */
package app.json;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

public class GsonPiecesTest {

    static final class NoDefaultConstructor {
        /**
         * Only a one-argument constructor exists, so this type can be created only without running
         * a constructor.
         */
        final int value;

        NoDefaultConstructor(int value) {
            this.value = value;
        }
    }

    /**
     * Builds the type's constructor and creates one instance.
     */
    private static Object make(ObjectConstructorFactory factory, Type type) {
        return factory.create(TypeToken.get(type)).construct();
    }

    @Test
    public void objectConstructorFactoryTakesEachPathInOrder() {
        Map<Type, InstanceCreator<?>> creators = new HashMap<>();
        Type listOfStrings = new TypeToken<List<String>>() { }.getType();
        creators.put(listOfStrings, type -> "exact");
        creators.put(List.class, type -> "raw " + type);
        ObjectConstructorFactory factory = new ObjectConstructorFactory(creators);

        // An InstanceCreator registered for the exact parameterised type comes first.
        assertEquals("exact", make(factory, listOfStrings));
        // Without an exact match, a creator for the raw type is used and receives the full type.
        assertEquals("raw java.util.List<java.lang.Integer>", make(factory, new TypeToken<List<Integer>>() { }.getType()));
        // Next comes a no-argument constructor.
        assertEquals(StringBuilder.class, make(factory, StringBuilder.class).getClass());

        // With no creator and no usable constructor, collection and map interfaces get default
        // implementations. A Map keyed by String, or a raw Map, gets LinkedTreeMap; other key
        // types get LinkedHashMap.
        Object[][] defaults = {
            {SortedSet.class, TreeSet.class},
            {new TypeToken<EnumSet<TimeUnit>>() { }.getType(), EnumSet.noneOf(TimeUnit.class).getClass()},
            {Set.class, LinkedHashSet.class},
            {Queue.class, ArrayDeque.class},
            {Collection.class, ArrayList.class},
            {ConcurrentNavigableMap.class, ConcurrentSkipListMap.class},
            {ConcurrentMap.class, ConcurrentHashMap.class},
            {SortedMap.class, TreeMap.class},
            {new TypeToken<Map<Integer, String>>() { }.getType(), LinkedHashMap.class},
            {new TypeToken<Map<String, Integer>>() { }.getType(), LinkedTreeMap.class},
            {Map.class, LinkedTreeMap.class},
        };
        for (Object[] row : defaults) {
            // The type is named in the failure message so a failing row can be identified.
            assertEquals(String.valueOf(row[0]), row[1], make(factory, (Type) row[0]).getClass());
        }
        // Neither a no-arg constructor nor a collection: allocated without a constructor.
        assertEquals(0, ((NoDefaultConstructor) make(factory, NoDefaultConstructor.class)).value);
    }

    @Test
    public void dateAdapterWritesUsMediumAndReadsEveryListedFormat() throws Exception {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(DateTypeAdapter.FACTORY).create();
        Date date = new Date(1577977445000L);
        // Whatever the adapter writes it must read back to the same instant.
        assertEquals(date, gson.fromJson(gson.toJson(date), Date.class));
        assertNull(gson.fromJson("null", Date.class));
        String javaEight = "Jan 2, 2020 3:04:05 PM";
        assertEquals(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US).parse(javaEight),
                gson.fromJson('"' + javaEight + '"', Date.class));
        // The same instant written in ISO 8601 with a Z suffix is also accepted.
        assertEquals(date, gson.fromJson("\"2020-01-02T15:04:05Z\"", Date.class));
        // Text that matches no accepted format fails with JsonParseException.
        assertThrows(JsonParseException.class, () -> gson.fromJson("\"not a date\"", Date.class));
    }

    @Test
    public void classAndAtomicIntegerAdapters() {
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> new ClassTypeAdapter().write(null, String.class));
        // Serializing a Class is refused, with a message that names the class.
        assertEquals("Attempted to serialize java.lang.Class: java.lang.String. Forgot to register a type adapter?", e.getMessage());
        assertThrows(UnsupportedOperationException.class, () -> new ClassTypeAdapter().read(null));

        Gson gson = new GsonBuilder().registerTypeAdapter(AtomicInteger.class, new AtomicIntegerAdapter()).create();
        // An AtomicInteger is written as a plain JSON number.
        assertEquals("7", gson.toJson(new AtomicInteger(7)));
        assertEquals(7, gson.fromJson("7", AtomicInteger.class).get());
        // A non-numeric string cannot be read and fails with JsonParseException.
        assertThrows(JsonParseException.class, () -> gson.fromJson("\"seven\"", AtomicInteger.class));
    }
}
