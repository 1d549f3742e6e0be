// Stand-in for the IMA SDK (not served): builds ObstructionBounds, in pixels, from values or from
// a view's place on the screen and size.
package ads.model;

import android.view.View;

public final class BoundsBuilder {
    private int left;
    private int top;
    private int height;
    private int width;

    public BoundsBuilder setLeft(int left) {
        this.left = left;
        return this;
    }

    public BoundsBuilder setTop(int top) {
        this.top = top;
        return this;
    }

    public BoundsBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public BoundsBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public BoundsBuilder setView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return setLeft(location[0]).setTop(location[1]).setHeight(view.getHeight()).setWidth(view.getWidth());
    }

    public ObstructionBounds build() {
        return new ObstructionBoundsImpl(left, top, height, width);
    }
}
