/*
 * Turns a Size key into a StringElement whose text holds the width and height, for example
 * 1920x1080 for a 1920 by 1080 size.
 */
package app.json;

import app.common.Size;

public final class SizeKeyFactory implements KeyFactory {
    @Override
    public final KeyElement toKey(Object key) {
        Size size = (Size) key;

        // Key text is "<width>x<height>".
        String text = new StringBuilder(23)
                .append(size.width())
                .append("x")
                .append(size.height())
                .toString();

        return new StringElement(text);
    }
}
