/*
 * DataItem holding a string value, created from a url alone.
 */
package ads.model.data;

import ad.tracking.DataItem;

public final class StringData extends DataItem<String> {
    public StringData(String url) {
        super(url);
    }
}
