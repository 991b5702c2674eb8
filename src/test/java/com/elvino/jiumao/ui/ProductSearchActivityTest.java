/*
 * Tests product search against the test backend. A submitted keyword fills the result list, and a
 * tapped hit opens GujiaActivity with that model's name, id and type name. A keyword with no
 * matches shows the empty view, and a blank keyword is refused with a toast and leaves the list
 * untouched.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProductSearchActivityTest {

    private ProductSearchActivity activity;
    /**
     * The results list, looked up once in setUp and reused by every search in a test.
     */
    private RecyclerView hits;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        hits = activity.findViewById(R.id.recycler);
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        // Runs the click's queued main-looper work before the caller waits for results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHitOpensTheValuationOfItsModel() {
        search("mate");
        assertTrue(Backend.await(() -> hits.getChildCount() == 1));
        assertEquals("Mate 50", ((TextView) hits.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        hits.getChildAt(0).performClick();

        Intent valuation = shadowOf(activity).getNextStartedActivity();
        assertEquals(GujiaActivity.class.getName(), valuation.getComponent().getClassName());
        assertEquals("Mate 50", valuation.getStringExtra("name"));
        assertEquals(201, valuation.getIntExtra("id", 0));
        assertEquals("手机", valuation.getStringExtra("typeName"));

        search("诺基亚");
        assertTrue(Backend.await(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
        // The second search replaces the earlier hit and leaves the adapter empty.
        assertEquals(0, hits.getAdapter().getItemCount());
    }

    @Test
    public void anEmptySearchIsNotSent() {
        // A keyword of only spaces counts as empty, so the screen must trim it before its check.
        search("   ");
        assertEquals("请输入品牌或型号", ShadowToast.getTextOfLatestToast());
        // The result is ignored; the wait just gives a wrongly sent search time to come back
        // before the list and empty view are checked.
        Backend.await(() -> false, 300);
        assertEquals(0, hits.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
