/*
 * Checks AreaDataLoader's four levels of region lists, each provider handing its list to a
 * callback that level() waits on. One test walks province to street, each level keyed by an id
 * from the one above; the other points the client at an address where nothing answers and expects
 * a toast naming it and an empty list at every level.
 */
package com.elvino.jiumao.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import config.AppSettings;
import regionmodel.RegionItem;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class AreaDataLoaderTest {

    private final AreaDataLoader loader = new AreaDataLoader();

    @Test
    public void walksFromProvinceToStreet() {
        Backend.start();
        Backend.signIn("M");
        // r::set fills the holder level() polls, so a null list would fail the wait.
        List<RegionItem> provinces = level(r -> loader.provideProvinces(r::set));
        assertEquals(Arrays.asList("北京市", "广东省"), names(provinces));
        // Index 1 is 广东省, whose only city is 深圳市.
        List<RegionItem> cities = level(r -> loader.provideCities(provinces.get(1).id, r::set));
        assertEquals(Arrays.asList("深圳市"), names(cities));
        List<RegionItem> counties = level(r -> loader.provideCounties(cities.get(0).id, r::set));
        assertEquals(Arrays.asList("南山区"), names(counties));
        List<RegionItem> streets = level(r -> loader.provideStreets(counties.get(0).id, r::set));
        assertEquals(Arrays.asList("粤海街道", "南头街道"), names(streets));
    }

    @Test
    public void aFailedRequestShowsItsErrorAndHandsEachLevelAnEmptyList() {
        Backend.start();
        AppSettings.getInstance().setApiUrl("http://127.0.0.1:1/api/");
        assertEquals(0, level(r -> loader.provideProvinces(r::set)).size());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        // The ids don't matter: each request fails, yet the callback still gets an empty list, not
        // null.
        assertEquals(0, level(r -> loader.provideCities("1", r::set)).size());
        assertEquals(0, level(r -> loader.provideCounties("2", r::set)).size());
        assertEquals(0, level(r -> loader.provideStreets("3", r::set)).size());
    }

    interface Level {
        void load(AtomicReference<List<RegionItem>> result);
    }

    /**
     * Runs one provider and returns its list once the callback has set it.
     */
    private static List<RegionItem> level(Level level) {
        AtomicReference<List<RegionItem>> result = new AtomicReference<>();
        level.load(result);
        assertTrue(Backend.await(() -> result.get() != null));
        return result.get();
    }

    private static List<String> names(List<RegionItem> items) {
        List<String> names = new ArrayList<>();
        items.forEach(item -> names.add(item.name));
        return names;
    }
}
