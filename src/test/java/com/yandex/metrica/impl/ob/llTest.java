/*
 * Runs ll's b on an mi built from a thrown RuntimeException, its stack trace as a list, a string
 * and Boolean.TRUE, and checks the fields of the yp it returns. It also runs a on an mi made only
 * of nulls, and expects a to throw UnsupportedOperationException when given a yp.
 */
package com.yandex.metrica.impl.ob;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class llTest {

    @Test
    public void convertsAnErrorIntoItsProtoAndNotBack() {
        RuntimeException error = new RuntimeException("boom");
        List<StackTraceElement> stack = Arrays.asList(error.getStackTrace());
        yp proto = (yp) new ll().b(new mi(error, null, stack, "environment", Boolean.TRUE));
        assertNotNull(proto.b);
        assertNull(proto.c); // null parts are skipped
        assertEquals(stack.size(), proto.f.length);
        assertEquals("environment", proto.d);
        // The Boolean.TRUE passed in shows up as 1 in e, while the all-null mi on the next line
        // gives -1.
        assertEquals(1, proto.e);
        assertEquals(-1, new ll().a(new mi(null, null, null, null, null)).e);
        assertThrows(UnsupportedOperationException.class, () -> new ll().a((Object) proto));
    }
}
