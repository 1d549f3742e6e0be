/*
 * Empty abstract base that only declares Parcelable for subclasses.
 */
package app.ui.parcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {

}
