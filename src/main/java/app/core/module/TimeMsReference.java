package app.core.module;

import app.clock.Clock;

import o.p.b.i_2;
import o.p.b.o_2;

/**
 * Refers to the timeMs property of Clock through its getter signature.
 */
public final class TimeMsReference extends i_2 {
    public TimeMsReference(Clock clock) {
        super(clock);
    }

    @Override
    public String h() {
        return "timeMs";
    }

    @Override
    public o.r.c i() {
        return o_2.a(Clock.class);
    }

    @Override
    public String j() {
        // JVM descriptor of the getter: takes no arguments and returns a long.
        return "getTimeMs()J";
    }
}
