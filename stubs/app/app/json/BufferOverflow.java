// Stand-in for the IMA SDK (not served): the protobuf writer's out-of-space error.
package app.json;

import java.io.IOException;

public final class BufferOverflow extends IOException {
    public BufferOverflow(int position, int limit) {
        super("CodedWriter ran out of space (pos " + position + ", limit " + limit + ").");
    }
}
