/*
 * Checks two custom helpers on a Robolectric activity: SpaceItemDecoration's offsets in a
 * two-column grid, and LocationHelper.locate, which asks for location permission when the stored
 * setting allows it and starts nothing when it is off.
 */
package com.elvino.jiumao.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.StringAdapter;

@RunWith(RobolectricTestRunner.class)
public class CustomTest {

    /**
     * A fresh activity per test, since JUnit builds a new test instance for each method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Left gaps of four cells in a two-column grid; every bottom gap must be 20. */
    private int[] leftGaps(SpaceItemDecoration decoration) {
        RecyclerView recycler = new RecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        recycler.setLayoutManager(grid);
        recycler.addItemDecoration(decoration);
        recycler.setAdapter(new StringAdapter(Arrays.asList("a", "b", "c", "d"), activity));
        // Attaching the list and idling the main looper performs the layout, so findViewByPosition
        // finds all four cells.
        activity.setContentView(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        int[] gaps = new int[4];
        for (int i = 0; i < 4; i++) {
            // Both decorations are built with 20 as their second argument, matching this bottom
            // gap.
            assertEquals(20, grid.getBottomDecorationHeight(grid.findViewByPosition(i)));
            gaps[i] = grid.getLeftDecorationWidth(grid.findViewByPosition(i));
        }
        return gaps;
    }

    @Test
    public void spaceDecorationLeavesNoLeftGapOnTheFirstItemOfARow() {
        // With third argument 2, positions 0 and 2 start rows and get no left gap; with -1 every
        // cell gets 10.
        assertArrayEquals(new int[] {0, 10, 0, 10}, leftGaps(new SpaceItemDecoration(10, 20, 2)));
        assertArrayEquals(new int[] {10, 10, 10, 10}, leftGaps(new SpaceItemDecoration(10, 20, -1)));
    }

    @Test
    public void locateAsksForTheLocationPermissionWhenLocationIsEnabled() {
        new LocationHelper(activity, location -> { }).locate();
        // The request goes out through PermissionRequest's fragment as the system's permission screen.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request carries code 103 and asks for fine then coarse location, in that order.
        assertEquals(103, request.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }

    @Test
    public void locateStartsNothingWhileLocationIsOffInTheSettings() {
        // commit writes the setting synchronously, so locate reads it switched off.
        activity.getSharedPreferences("jiumao_settings", Context.MODE_PRIVATE).edit().putBoolean("location_enabled", false).commit();
        List<String> started = new ArrayList<>();
        LocationHelper helper = new LocationHelper(activity, location -> { });
        // A client that only records startLocation shows whether locate ever starts locating.
        helper.locationClient = new AMapLocationClient(activity) {
            @Override
            public void startLocation() {
                started.add("start");
            }
        };
        helper.locate();
        // A second call starts nothing either.
        helper.locate();
        assertEquals(0, started.size());
        // Nor is any permission request sent.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
