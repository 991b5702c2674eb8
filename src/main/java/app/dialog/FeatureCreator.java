/*
 * Rebuilds a Feature from a Parcel written in the safe-parcel format. It reads field 1 as the name
 * string, field 2 as an int and field 3 as a long, and skips fields with any other id. A field
 * that is absent keeps its default: null name, 0 for the int and -1 for the long.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator<Feature> {
    @Override
    public final Feature createFromParcel(Parcel in) {
        // Checks the object header and returns the parcel position where this object's data ends.
        // The loop below reads fields until it reaches that position.
        int safeStart = SafeParcelReader.validateObjectHeader(in);
        String name = null;
        int oldVersion = 0;
        long version = -1L;
        while (in.dataPosition() < safeStart) {
            int read = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(read)) {
                case 1:
                    name = SafeParcelReader.createString(in, read);
                    break;
                case 2:
                    oldVersion = SafeParcelReader.readInt(in, read);
                    break;
                case 3:
                    version = SafeParcelReader.readLong(in, read);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, read);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end position found by the header check.
        SafeParcelReader.ensureAtEnd(in, safeStart);
        return new Feature(name, oldVersion, version);
    }

    @Override
    public final Feature[] newArray(int size) {
        return new Feature[size];
    }
}
