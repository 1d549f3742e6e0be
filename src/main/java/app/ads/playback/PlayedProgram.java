/*
 * Immutable value pairing a program with a flag for whether it is playing live; equality, hash and
 * text form use both fields, and a null program is allowed in each.
 */
package app.ads.playback;

import kotlin.jvm.internal.Intrinsics;
import support.outline.generated.strings.StringBuilders;
import ru.vellanix.wifirelite.common.model.entity.Program;

public final class PlayedProgram {
    public final boolean isLive;
    public final Program program;

    public PlayedProgram(boolean isLive, Program program) {
        this.isLive = isLive;
        this.program = program;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayedProgram)) {
            return false;
        }
        PlayedProgram playedProgram = (PlayedProgram) obj;
        if (this.isLive != playedProgram.isLive || !Intrinsics.areEqual(this.program, playedProgram.program)) {
            return false;
        }
        return true;
    }

    /**
     * The flag counts as 1 when true and 0 when false, is multiplied by 31, and the program hash
     * is added; for example a live entry with a null program hashes to 31.
     */
    public int hashCode() {
        boolean z = this.isLive;
        int i = 1;
        if (!z) {
            i = z ? 1 : 0;
        }
        int i2 = i * 31;
        Program program2 = this.program;
        return i2 + (program2 != null ? program2.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = StringBuilders.builder("PlayedProgram(isLive=");
        builder.append(this.isLive);
        builder.append(", program=");
        builder.append(this.program);
        builder.append(")");
        return builder.toString();
    }
}
