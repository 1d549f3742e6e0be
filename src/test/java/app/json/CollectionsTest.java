/*
 * Checks small collection and key helpers. chooseTableSize is tested at its bounds. InverseMap
 * must behave as a swapped view that writes through to its delegate. IdentityKey equality, the
 * per-throwable lists in SuppressedExceptionCache, the size key and the shared constants are each
 * checked too.
 */
package app.json;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableSet;

import org.junit.Test;

import java.util.AbstractMap;
import java.util.List;

import app.common.Size;

public class CollectionsTest {

    @Test
    public void chooseTableSizeKeepsTheLoadAtMostSevenTenths() {
        // 10 entries in 16 slots is a load of 0.625; 8 slots would be 1.25, above the 0.7 limit.
        assertEquals(16, ImmutableSetBase.chooseTableSize(10)); // the code's example
        // Even a single element gets 4 slots.
        assertEquals(4, ImmutableSetBase.chooseTableSize(1));
        // 0.7 × 2^30 is about 751619276.8, so 751619276 is the largest count that still fits 2^30
        // slots at a load of at most 0.7.
        assertEquals(1 << 30, ImmutableSetBase.chooseTableSize(751619276));
        // 2^30 elements would need a table beyond the largest size, so the call throws.
        assertThrows(IllegalArgumentException.class, () -> ImmutableSetBase.chooseTableSize(1 << 30));
    }

    @Test
    public void inverseMapIsALiveSwappedViewOfItsDelegate() {
        Delegate<String, Integer> forward = new Delegate<>();
        forward.put("one", 1);
        InverseMap<String, Integer> inverse = new InverseMap<>(forward);
        // Putting into the inverse writes the swapped pair into the delegate.
        inverse.put(2, "two");

        assertEquals(Integer.valueOf(2), forward.get("two"));
        assertEquals("one", inverse.get(1));
        assertNull(inverse.get(3));
        assertTrue(inverse.containsKey(2));
        assertTrue(inverse.containsValue("one"));
        assertEquals(ImmutableSet.of(1, 2), inverse.keySet());
        // keySet returns the same view object on each call.
        assertSame(inverse.keySet(), inverse.keySet());
        assertEquals(ImmutableSet.of("one", "two"), inverse.values());
        assertTrue(inverse.entrySet().contains(new AbstractMap.SimpleEntry<>(2, "two")));
        // The value "one" is already mapped from key 1, so mapping another key to it is rejected.
        assertThrows(IllegalArgumentException.class, () -> inverse.put(3, "one"));

        // Removing through the inverse returns the old value and removes the pair from the
        // delegate.
        assertEquals("one", inverse.remove(1));
        assertFalse(forward.containsKey("one"));
        assertEquals(1, inverse.size());
        inverse.clear();
        assertTrue(forward.isEmpty());
    }

    @Test
    public void identityKeySuppressedListsSizeKeysAndConstants() {
        String a = new String("x");
        String b = new String("x");
        assertEquals(new IdentityKey(a), new IdentityKey(a));
        // Equal strings that are distinct objects give unequal keys, so equality goes by
        // reference.
        assertNotEquals(new IdentityKey(a), new IdentityKey(b));

        SuppressedExceptionCache cache = new SuppressedExceptionCache();
        Throwable first = new RuntimeException("x");
        // Passing false only looks up; nothing exists yet, so the result is null.
        assertNull(cache.getOrCreateList(first, false));
        List<Throwable> list = cache.getOrCreateList(first, true);
        // Passing true created a list, and later lookups return that same list.
        assertSame(list, cache.getOrCreateList(first, false));
        // A different throwable with the same message gets its own list.
        assertNotSame(list, cache.getOrCreateList(new RuntimeException("x"), true));

        // A Size becomes a string key of the form width x height.
        assertEquals(new StringElement("1920x1080"), new SizeKeyFactory().toKey(new Size(1920, 1080)));
        assertSame(Boolean.FALSE, BooleanHolder.FALSE);
        assertSame(Singletons.defaultInstance, Singletons.defaultInstance);
    }
}
