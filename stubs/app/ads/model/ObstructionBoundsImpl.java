// Stand-in for the IMA SDK (not served): the value class of ObstructionBounds.
package ads.model;

public final class ObstructionBoundsImpl extends ObstructionBounds {
    public final int left;
    public final int top;
    public final int height;
    public final int width;

    public ObstructionBoundsImpl(int left, int top, int height, int width) {
        this.left = left;
        this.top = top;
        this.height = height;
        this.width = width;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ObstructionBoundsImpl)) {
            return false;
        }
        ObstructionBoundsImpl other = (ObstructionBoundsImpl) obj;
        return left == other.left && top == other.top && height == other.height && width == other.width;
    }

    @Override
    public int hashCode() {
        return (((left ^ 1000003) * 1000003 ^ top) * 1000003 ^ height) * 1000003 ^ width;
    }

    @Override
    public String toString() {
        return "ObstructionBounds{left=" + left + ", top=" + top + ", height=" + height + ", width=" + width + "}";
    }
}
