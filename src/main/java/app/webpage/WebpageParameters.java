/*
 * Parcelable value carrying a page title and a URL, either of which may be null. Equality, hashing
 * and parceling all handle null fields.
 */
package app.webpage;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui.parcel.ParcelableBase;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ParcelCreator")
public final class WebpageParameters extends ParcelableBase {
    public final String title;
    public final String url;

    public WebpageParameters(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof WebpageParameters))
            return false;

        WebpageParameters other = (WebpageParameters) obj;
        return Intrinsics.areEqual(title, other.title)
                && Intrinsics.areEqual(url, other.url);
    }

    @Override
    public int hashCode() {
        int hash = title != null ? title.hashCode() : 0;
        // Example: a title hash of 3 and a null url give 3 * 31 + 0 = 93.
        return hash * 31 + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "WebpageParameters(title=" + title + ", url=" + url + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is written before the url; createFromParcel must read them in the same order.
        dest.writeString(title);
        dest.writeString(url);
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new WebpageParametersCreator();

    public static final class WebpageParametersCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString() becomes the title,
            // matching the write order.
            return new WebpageParameters(source.readString(), source.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new WebpageParameters[size];
        }
    }
}
