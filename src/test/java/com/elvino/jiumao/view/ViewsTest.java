/*
 * Exercises the app's custom views and dialogs one at a time on a bare Robolectric activity,
 * driving them with performClick and reading what they report through their listeners. Every
 * listener appends to the shared got list, so each test asserts the whole sequence of callbacks in
 * order. Dialogs are shown through shown(), which returns the window's decor view as the root in
 * which to find their views.
 */
package com.elvino.jiumao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.SkuCateBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * JUnit makes a new instance per test method, so each test gets its own activity and an empty
     * got.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> got = new ArrayList<>();

    private static View shown(Dialog dialog) {
        dialog.show();
        // Shows the dialog first, then hands back the decor view as the root to search for its
        // views.
        return dialog.getWindow().getDecorView();
    }

    private static SkuCateBean.DataBean.ListBean attribute(String json) {
        // The test JSON uses unquoted keys and single quotes, which Gson's fromJson accepts.
        return new Gson().fromJson(json, SkuCateBean.DataBean.ListBean.class);
    }

    @Test
    public void payDialogReportsTheChosenPayTypeAndFee() {
        PayDialog.Builder builder = new PayDialog.Builder(activity).setFee("99")
                .setOnPayClickListener((type, fee) -> got.add(type + " " + fee));
        PayDialog dialog = builder.create();
        View root = shown(dialog);
        // Selecting iv_select_zhifubao and paying reports type 1 with fee "99" and closes the
        // dialog.
        root.findViewById(R.id.iv_select_zhifubao).performClick();
        root.findViewById(R.id.btn_pay).performClick();
        assertFalse(dialog.isShowing());
        // A second dialog of the same builder starts again on WeChat, as it shows.
        root = shown(builder.create());
        // A new dialog from the same builder starts with iv_select_weixin selected, so paying
        // reports type 2.
        assertTrue(root.findViewById(R.id.iv_select_weixin).isSelected());
        root.findViewById(R.id.btn_pay).performClick();
        assertEquals(Arrays.asList("1 99", "2 99"), got);
    }

    @Test
    public void roundTextViewFillFollowsTheViewsHeight() {
        RoundTextView view = new RoundTextView(activity);
        view.setBackgroundColor(Color.RED);
        // The 100x100 bitmap is only a target for draw; nothing is read back from it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int height : new int[] {40, 80}) {
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, height);
            view.draw(canvas);
            // Heights 40 and 80 on one view show that fillRect is worked out again on each draw
            // and not kept from the first.
            assertEquals(height, view.fillRect.height(), 0);
        }
    }

    @Test
    public void addExpressDialogRefusesEmptyFieldsAndReportsWhatWasTyped() {
        AddExpressDialog.Builder builder = new AddExpressDialog.Builder(activity)
                .setOnSelectCompany(() -> got.add("pick"))
                .setOnConfirm((company, number) -> got.add(company + " " + number));
        AddExpressDialog dialog = builder.create();
        View root = shown(dialog);
        View confirm = root.findViewById(R.id.btn_confirm);
        // An empty form is refused for the missing number first.
        confirm.performClick();
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        ((TextView) root.findViewById(R.id.et_express_no)).setText(" SF123 ");
        confirm.performClick();
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Tapping the company field only runs the select callback ("pick"); the company is then
        // set on the builder, and confirm reads it from there.
        root.findViewById(R.id.et_express_company).performClick();
        builder.setExpressCompany("顺丰");
        confirm.performClick();
        assertEquals(Arrays.asList("pick", "顺丰 SF123"), got);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneCallDialogShowsTheNumberAndHandsItToCallOrCopy() {
        PhoneCallDialog.OnCallBack callBack = new PhoneCallDialog.OnCallBack() {
            public void onCancel() { }
            public void onCall(String phone) { got.add("call " + phone); }
            public void onCopy(String phone) { got.add("copy " + phone); }
        };
        // A new dialog for each button, since each click closes its dialog.
        for (int button : new int[] {R.id.btn_call, R.id.btn_copy}) {
            PhoneCallDialog dialog = new PhoneCallDialog.Builder(activity).setPhone("13800138000").setOnCallBack(callBack).create();
            View root = shown(dialog);
            // The 11-digit number is shown grouped 3-4-4 but handed to the callbacks without
            // spaces.
            assertEquals("138 0013 8000", ((TextView) root.findViewById(R.id.tv_tel)).getText().toString());
            root.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList("call 13800138000", "copy 13800138000"), got);
    }

    @Test
    public void singleAttributeViewPreChecksTheContentAndReportsTheChosenOption() {
        ProductSingleAttributeView view = new ProductSingleAttributeView(activity);
        // contentId 22 matches the second option, so that one starts checked.
        view.setData(attribute("{name:'颜色',content:'黑色',contentId:22,paramList:[{name:'白色',id:21},{name:'黑色',id:22}]}"));
        view.setOnSelectChangedListener((content, id) -> got.add(content + " " + id));
        ViewGroup group = view.findViewById(R.id.rg_attribute);
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        // rl_title opens the list; choosing an option reports its name and id, makes it the select
        // content and closes the list again.
        view.findViewById(R.id.rl_title).performClick();
        group.getChildAt(0).performClick();
        assertEquals(Arrays.asList("白色 21"), got);
        assertEquals("白色", view.getSelectContent());
        assertFalse(view.isOpen());
    }

    @Test
    public void multipleAttributeViewReportsEveryCheckedOptionById() {
        ProductMultipleAttributeView view = new ProductMultipleAttributeView(activity);
        view.setData(attribute("{name:'成色',content:'',paramList:[{name:'划痕',id:11},{name:'掉漆',id:12}]}"));
        // A copy is kept so each entry records the selection at that moment.
        view.setOnSelectChangedListener(items -> got.add(new HashMap<>(items)));
        ViewGroup group = view.findViewById(R.id.rg_attribute);
        group.getChildAt(0).performClick();
        group.getChildAt(1).performClick();
        // Checking 11, checking 12 and unchecking 11 yields three maps keyed by id: {11}, {11,
        // 12}, {12}.
        group.getChildAt(0).performClick();
        assertEquals(Arrays.asList(Map.of(11, "划痕"), Map.of(11, "划痕", 12, "掉漆"), Map.of(12, "掉漆")), got);
    }

    @Test
    public void bannerAdvancesWrapsToTheFirstPictureAndReportsTheTappedIndex() {
        BannerView banner = new BannerView(activity).setInterval(1000);
        activity.setContentView(banner);
        banner.setDatasource(Arrays.asList("a.png", "b.png", "c.png"));
        banner.setOnItemClick(got::add);
        // Idling runs what the banner posted, so its dots and pages exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = banner.findViewById(R.id.indicator);
        CarouselViewPager pager = banner.findViewById(R.id.viewpager);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());

        // One interval of 1000 ms moves from the first picture to the second: dot 0 off, dot 1 on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        // The tap is reported with index 1, the picture showing at that moment.
        pager.getChildAt(0).performClick();
        // Past the last picture comes the copy of the first, then a jump back to the real one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertEquals(Arrays.asList(1), got);
    }

    @Test
    public void roundTextViewGreysTextAndOutlineWhenDisabled() {
        RoundTextView view = new RoundTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.rtv_strokeColor, "#FFFF0000").build());
        int textColor = view.getCurrentTextColor();
        view.setEnabled(false);
        assertEquals(0xFF999999, view.getCurrentTextColor());
        assertEquals(0xFF999999, view.getSingleSTROKEColor());
        view.setEnabled(true);
        assertEquals(0xFFFF0000, view.getSingleSTROKEColor());
        // Disabling greys text and stroke to 0xFF999999; enabling restores the attribute's stroke
        // and the text colour from before.
        assertEquals(textColor, view.getCurrentTextColor());
    }
}
