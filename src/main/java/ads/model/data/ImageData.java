/*
 * Holds an image reference, the url and size from DataItem, with a bitmap type, plus one
 * process-wide LRU bitmap cache keyed by ImageData. toString prints the url and size, and always
 * shows the bitmap as null.
 */
package ads.model.data;

import android.graphics.Bitmap;
import android.util.LruCache;

import ad.tracking.DataItem;

public final class ImageData extends DataItem<Bitmap> {
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ImageData{");
        sb.append("url='").append(url).append('\'');
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", bitmap=").append((Object) null);
        sb.append('}');
        return sb.toString();
    }

	/**
	 * The limit is 30*1024*1024 = 31,457,280 bytes, since sizeOf counts each bitmap's allocated
	 * bytes. Volatile makes a replaced cache visible across threads.
	 */
	public volatile static LruCache<ImageData, Bitmap> CACHE =
			new BitmapCache(30*1024*1024); // 30 MB

	protected ImageData() {
		super(null);
	}

    public static class BitmapCache extends LruCache<ImageData, Bitmap> {
        @Override
        public int sizeOf(ImageData key, Bitmap value) {
            return value.getAllocationByteCount();
        }

        public BitmapCache(int maxSize) {
            super(maxSize);
        }
    }
}
