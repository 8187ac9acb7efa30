/*
 * Checks under Robolectric that Store keeps a named map in insertion order, with overwrite,
 * removal and a 0 default for missing keys, and that incrementCount returns the count as it was
 * before adding one.
 */
package com.seldalia.play68appsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.seldalia.play68appsdk.lib.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mapValuesRoundTripInInsertionOrder() {
        Store.putMapValue(app, "levels", "zeta", 3);
        Store.putMapValue(app, "levels", "alpha", 1);
        // Overwriting zeta keeps its first position, so the key order stays zeta, alpha while the
        // value becomes 4.
        Store.putMapValue(app, "levels", "zeta", 4);
        assertEquals(Arrays.asList("zeta", "alpha"), new ArrayList<>(Store.getMap(app, "levels").keySet()));
        assertEquals(4, Store.getMapValue(app, "levels", "zeta"));
        assertEquals(0, Store.getMapValue(app, "levels", "missing"));

        Store.removeMapValue(app, "levels", "zeta");
        assertEquals(Arrays.asList("alpha"), new ArrayList<>(Store.getMap(app, "levels").keySet()));
        // Removing the whole preference leaves an empty map rather than a null.
        Store.removePref(app, "levels");
        assertTrue(Store.getMap(app, "levels").isEmpty());
    }

    @Test
    public void incrementCountReturnsTheValueBeforeIncrementing() {
        // The first call returns 5 and the second 6, so 5 acts as the starting value and each call
        // hands back the count before adding one.
        assertEquals(5, Store.incrementCount(app, 5));
        assertEquals(6, Store.incrementCount(app, 5));
    }
}
