/*
 * Robolectric tests of GujiaResultActivity, given the extras that GujiaActivity would pass: data
 * as a JSON array of name, content and contentId objects, and otherdata as a JSON map. The
 * activity gets a price from the back-end, draws it on two chart views, and sets up a button whose
 * target depends on whether any price is left. The tests wait on the chart or on the button text
 * because the price arrives asynchronously.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.common.UserFormBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class GujiaResultActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** The result screen as GujiaActivity opens it for the model with these choices. */
    private GujiaResultActivity open(String name, int id, String data, String otherdata) {
        Intent intent = new Intent().putExtra("name", name).putExtra("categoryId", id).putExtra("typeName", "手机")
                .putExtra("data", data).putExtra("otherdata", otherdata);
        return Robolectric.buildActivity(GujiaResultActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void priceAndTrendAreShownAndApplyNowOpensThePrefilledApplication() {
        GujiaResultActivity activity = open("iPhone 13", 101, "[{\"name\":\"存储容量\",\"content\":\"128G\",\"contentId\":10101},"
                + "{\"name\":\"机身颜色\",\"content\":\"黑色\",\"contentId\":10111},{\"name\":\"购买渠道\",\"content\":\"国行\",\"contentId\":10121},"
                + "{\"name\":\"成色\",\"content\":\"轻微划痕\",\"contentId\":10132}]", "{\"10141\":\"电池健康低于80%\"}");
        // 3200 - 400 (轻微划痕) - 300 (电池); the trend is that times 1.15, 1.09, 1.04, 1.
        LineChart mp = activity.findViewById(R.id.line_chart_mp);
        // The wait is on the last point of the first data set, which equals the final price of
        // 2500 only once the response has been drawn.
        assertTrue(Backend.await(() -> mp.getData().getDataSetByIndex(0).getEntryForIndex(3).getY() == 2500));
        assertEquals("2500", text(activity, R.id.tv_fee));
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.flowlayout)).getChildCount());
        LineData mpData = mp.getData();
        // The first point, 2875, is 2500 × 1.15. The other view's points follow as 2500 × 1.09 =
        // 2725, × 1.04 = 2600 and × 1 = 2500.
        assertEquals(2875, mpData.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        float[] trend = new float[4];
        int i = 0;
        // Collects the y values of the first line of the second chart view. The array has four
        // slots, so a fifth point would throw ArrayIndexOutOfBoundsException.
        for (PointValue p : ((LineChartView) activity.findViewById(R.id.line_chart)).getLineChartData().getLines().get(0).getValues()) {
            trend[i++] = p.getY();
        }
        assertEquals("[2875.0, 2725.0, 2600.0, 2500.0]", java.util.Arrays.toString(trend));

        activity.findViewById(R.id.btn_apply_now).performClick();
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyV2Activity.class.getName(), apply.getComponent().getClassName());
        assertEquals(1, apply.getIntExtra("type", 0));
        assertEquals("手机", apply.getStringExtra("productType"));
        assertEquals("2500", ((UserFormBean) apply.getSerializableExtra("userform")).getDepositAmount());

        ApplyV2Activity form = Robolectric.buildActivity(ApplyV2Activity.class, apply).setup().get();
        // The product name joins type, model, an empty part, colour and capacity with slashes,
        // which is why a slash appears twice in a row. The remark lists the chosen contents in
        // order, each followed by a space.
        assertEquals("手机/iPhone 13//黑色/128G", text(form, R.id.et_product_name));
        assertEquals("手机", text(form, R.id.et_select_type));
        assertEquals("3天", text(form, R.id.et_select_day));
        assertEquals("2500", text(form, R.id.et_fee));
        assertEquals("128G 黑色 国行 轻微划痕 电池健康低于80% ", text(form, R.id.tv_remark));
    }

    @Test
    public void aValuationWithNoPriceOnlyGoesBackToMain() {
        // Mate 50 at 2800 with a broken screen (-3000): nothing left.
        GujiaResultActivity activity = open("Mate 50", 201, "[{\"name\":\"存储容量\",\"content\":\"128G\",\"contentId\":20101},"
                + "{\"name\":\"成色\",\"content\":\"屏幕碎裂\",\"contentId\":20132}]", null);
        // The button text switching signals that the zero-price response arrived.
        assertTrue(Backend.await(() -> "确定".equals(text(activity, R.id.btn_apply_now))));
        assertEquals("0", text(activity, R.id.tv_fee));
        assertEquals("您选择信息有误，请重新选择", ShadowToast.getTextOfLatestToast());

        // Idling runs the posted start, so the next started activity is the main screen.
        activity.findViewById(R.id.btn_apply_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.elvino.jiumao.ui.MainActivityV2", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
