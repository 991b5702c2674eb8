/*
 * Robolectric tests of GujiaActivity's attribute form. setUp opens it for model id 101 and waits
 * until five attribute rows have loaded from the back-end. choose taps an option in one row, and
 * valuate taps the button. Idling the main looper after each tap runs posted work before the next
 * assertion reads its effect.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvino.jiumao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class GujiaActivityTest {

    private GujiaActivity activity;
    private LinearLayout attributes;

    @Before
    public void setUp() {
        Backend.start();
        Intent intent = new Intent().putExtra("name", "iPhone 13").putExtra("id", 101).putExtra("typeName", "手机");
        activity = Robolectric.buildActivity(GujiaActivity.class, intent).setup().get();
        attributes = activity.findViewById(R.id.ll_attributes);
        // iPhone 13 has 存储容量, 机身颜色, 购买渠道, 成色 (one each) and 功能问题 (any number).
        assertTrue(Backend.await(() -> attributes.getChildCount() == 5));
    }

    /** Taps option i of attribute a. */
    private void choose(int a, int i) {
        // Attribute a is the a-th child of ll_attributes, and option i is the i-th child of that
        // row's rg_attribute group. Both are positional, so reordering the back-end's attributes
        // changes which choice a test makes.
        ViewGroup options = attributes.getChildAt(a).findViewById(R.id.rg_attribute);
        options.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void valuate() {
        View button = activity.findViewById(R.id.btn_gujia);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allAttributesChosenOpenTheResultWithTheChoices() {
        choose(0, 1);
        choose(1, 0);
        choose(2, 0);
        choose(3, 1);
        choose(4, 0);
        valuate();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(GujiaResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("iPhone 13", result.getStringExtra("name"));
        assertEquals(101, result.getIntExtra("categoryId", 0));
        assertEquals("手机", result.getStringExtra("typeName"));
        String data = result.getStringExtra("data");
        assertTrue(data, data.contains("\"name\":\"存储容量\",\"content\":\"256G\",\"contentId\":10102"));
        assertTrue(data, data.contains("\"name\":\"成色\",\"content\":\"轻微划痕\",\"contentId\":10132"));
        // The choice in row 4 arrives in otherdata as a map from content id to text, while rows 0
        // and 3 appear as objects in the data JSON array.
        assertEquals("{\"10141\":\"电池健康低于80%\"}", result.getStringExtra("otherdata"));
    }

    @Test
    public void anAttributeLeftUnchosenOpensNothing() {
        choose(0, 0);
        choose(1, 0);
        choose(2, 0);
        valuate();

        // Rows 3 and 4 are left unchosen. The toast names row 3's attribute, and no screen starts.
        assertEquals("请选择成色", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
