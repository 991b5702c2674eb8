/*
 * Signs in through the shared Backend test helper, opens ContractListActivity and checks the two
 * rows it renders and what a tap on each one does. The test waits with Backend.await for two rows
 * because the list fills asynchronously from the back-end. The first row's tap must start
 * WebActivity with a title extra and a URL built from the server's API URL, while the second row's
 * tap only raises a toast.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ContractListActivityTest {

    /**
     * Reads the text of the view with the given id inside a row; the cast throws
     * ClassCastException if that id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheContractsOfTheSignedInCustomerNewestFirstAndOpensATappedOne() {
        Backend.start();
        Backend.signIn("M");
        ContractListActivity activity = Robolectric.buildActivity(ContractListActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertTrue(Backend.await(() -> recycler.getChildCount() == 2));
        assertEquals("FC2026001", text(recycler.getChildAt(0), R.id.tv_contract_id));
        assertEquals("苹果 iPhone 13", text(recycler.getChildAt(0), R.id.tv_product));
        assertEquals("FC2026003", text(recycler.getChildAt(1), R.id.tv_contract_id));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tips_layout).getVisibility());

        recycler.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("寄存回收合同", page.getStringExtra("title"));
        assertEquals(Backend.server().apiUrl() + "h5/contract.html", page.getStringExtra("url"));
        recycler.getChildAt(1).performClick();
        assertEquals("暂未有合同", ShadowToast.getTextOfLatestToast());
    }
}
