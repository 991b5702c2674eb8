/*
 * Checks two dialog helpers: FeatureCreator reading a Feature from a SafeParcel written by hand,
 * and ManagedDialogFragment showing a given Dialog and passing its cancel to a listener. The
 * parcel holds the name, an int version, an unknown field 9 and, optionally, a long version in
 * field 3.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GmsDialogPartsTest {

    /** A Feature as SafeParcel writes it, with an unknown field 9 in between. */
    private static Parcel featureParcel(boolean withVersion) {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns the position whose length finishObjectHeader fills in once
        // every field is written.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "auth_api", false);
        SafeParcelWriter.writeInt(parcel, 2, 3);
        SafeParcelWriter.writeString(parcel, 9, "later field", false);
        if (withVersion) {
            SafeParcelWriter.writeLong(parcel, 3, 7L);
        }
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds so the creator reads from the start.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void featureCreatorReadsAHandWrittenParcelSkippingUnknownFields() {
        Parcel parcel = featureParcel(true);
        Feature feature = new FeatureCreator().createFromParcel(parcel);
        assertEquals("auth_api", feature.getName());
        assertEquals(7L, feature.getVersion());
        // Ending exactly at dataSize shows the whole object, unknown field included, was consumed.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        // Without field 3 the version falls back to the old int version.
        assertEquals(3L, new FeatureCreator().createFromParcel(featureParcel(false)).getVersion());
    }

    @Test
    public void managedDialogFragmentShowsTheGivenDialogAndForwardsCancel() {
        // A real activity supplies the fragment manager the dialog fragment is shown through.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<DialogInterface> cancelled = new ArrayList<>();
        Dialog dialog = new Dialog(activity);
        ManagedDialogFragment fragment = ManagedDialogFragment.newInstance(dialog, cancelled::add);
        fragment.show(activity.getSupportFragmentManager(), "error");
        // Idling the main looper runs the pending fragment transaction, which shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener receives the cancelled dialog exactly once.
        assertEquals(Arrays.asList(dialog), cancelled);
    }
}
