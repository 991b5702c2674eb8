/*
 * Drives GuJiaFragment, a valuation page of category tabs, brand and model lists and a service
 * popup, against the test back-end with a signed-in user. setUp hosts the fragment and keeps its
 * root view; texts() waits until a list's adapter and laid-out children both reach a count, then
 * joins their tv_name texts with commas. Tests cover brands leading to models and the valuation
 * screen, empty brands and tabs, a reply arriving after the view is gone, and the popup's phone
 * and weixin buttons with and without an adviser.
 */
package com.elvino.jiumao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.ui.ApplyV2Activity;
import com.elvino.jiumao.ui.GujiaActivity;
import com.elvino.jiumao.view.WeixinKefuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class GuJiaFragmentTest {

    private FragmentActivity activity;
    private GuJiaFragment fragment;
    private View root;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("M");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new GuJiaFragment();
        // commitNow attaches the fragment at once, so its view exists when root is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    private RecyclerView recycler(int id) {
        return root.findViewById(id);
    }

    /** The cell texts of a list once it holds that many. */
    private String texts(int id, int count) {
        // Checking getChildCount too makes sure the cells are laid out before getChildAt reads
        // them.
        assertTrue(Backend.await(() -> recycler(id).getAdapter().getItemCount() == count
                && recycler(id).getChildCount() == count));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            b.append(i > 0 ? "," : "").append(((TextView) recycler(id).getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return b.toString();
    }

    private void click(View v) {
        v.performClick();
        // Idling after the click runs the main-looper work it posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void brandsLoadTheirModelsAndAModelOpensItsValuation() {
        assertEquals("苹果,华为,小米", texts(R.id.recycler_menu, 3));
        assertEquals("iPhone 13", texts(R.id.recycler_item, 1));
        // Cell 1 is 华为; its one model, Mate 50, replaces iPhone 13.
        click(recycler(R.id.recycler_menu).getChildAt(1));
        assertTrue(Backend.await(() -> "Mate 50".equals(texts(R.id.recycler_item, 1))));
        click(recycler(R.id.recycler_item).getChildAt(0));
        Intent valuation = shadowOf(activity).getNextStartedActivity();
        assertEquals(GujiaActivity.class.getName(), valuation.getComponent().getClassName());
        assertEquals("Mate 50", valuation.getStringExtra("name"));
        // The model's id, 201, and the tab's type name travel with the name.
        assertEquals(201, valuation.getIntExtra("id", 0));
        assertEquals("手机", valuation.getStringExtra("typeName"));

        // A brand without models shows the placeholder, whose link opens the application.
        click(recycler(R.id.recycler_menu).getChildAt(2));
        TextView placeholder = root.findViewById(R.id.btn_apply_now);
        assertTrue(Backend.await(() -> placeholder.getVisibility() == View.VISIBLE));
        Spannable text = (Spannable) placeholder.getText();
        // Invokes the first clickable span directly, as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(placeholder);
        assertEquals(ApplyV2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The pad tab lists two brands, and the first one's models load with it.
        click(root.findViewById(R.id.tv_pad));
        assertEquals("苹果,华为", texts(R.id.recycler_menu, 2));
        assertEquals("iPad Air 5", texts(R.id.recycler_item, 1));
    }

    @Test
    public void aTabWithoutBrandsShowsThePlaceholderAndNoModelReplyReachesAClosedView() {
        assertEquals("iPhone 13", texts(R.id.recycler_item, 1));
        // Removing every brand with cateType "1" empties the pad tab's list.
        Backend.store().where("brands", "cateType", "1").forEach(Backend.store().array("brands")::remove);
        click(root.findViewById(R.id.tv_pad));
        assertTrue(Backend.await(() -> recycler(R.id.recycler_menu).getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_apply_now).getVisibility());
        // An empty tab shows the placeholder and hides the model list.
        assertEquals(View.GONE, recycler(R.id.recycler_item).getVisibility());

        // A model request still pending when the view goes is cancelled with it.
        click(root.findViewById(R.id.tv_phone));
        assertEquals("苹果,华为,小米", texts(R.id.recycler_menu, 3));
        assertEquals("iPhone 13", texts(R.id.recycler_item, 1));
        RecyclerView models = recycler(R.id.recycler_item);
        // Clicked without idling, so the request for 小米's models is still pending when the
        // fragment is removed.
        recycler(R.id.recycler_menu).getChildAt(2).performClick();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // A condition that never holds makes this a plain 2000 wait for any late reply.
        Backend.await(() -> false, 2000);
        // 小米 has no models, so an applied reply would leave 0; 1 means iPhone 13 stayed.
        assertEquals(1, models.getAdapter().getItemCount());
    }

    @Test
    public void withoutAnAdviserThePhoneAndWeChatButtonsDoNothing() {
        // Without adviserId on user "1", neither popup button may start an activity, show a dialog
        // or toast.
        Backend.store().user("1").remove("adviserId");
        // The popup is opened again before each button.
        click(root.findViewById(R.id.btn_kefu));
        click(fragment.kefuPopup.getContentView().findViewById(R.id.btn_kefu_phone));
        click(root.findViewById(R.id.btn_kefu));
        click(fragment.kefuPopup.getContentView().findViewById(R.id.btn_kefu_weixin));
        Backend.await(() -> false, 2000);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void categoryButtonsApplyAndTheServicePopupCallsTheAdviserOrShowsTheWeChatCode() {
        // tv_gold opens the application with productType 黄金.
        click(root.findViewById(R.id.tv_gold));
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyV2Activity.class.getName(), apply.getComponent().getClassName());
        assertEquals("黄金", apply.getStringExtra("productType"));

        click(root.findViewById(R.id.btn_kefu));
        click(fragment.kefuPopup.getContentView().findViewById(R.id.btn_kefu_phone));
        // The dial intent arrives asynchronously, so it is awaited.
        assertTrue(Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000002"), dial.getData());

        // The WeChat QR dialog's save button hands its picture, once loaded, to the album.
        click(root.findViewById(R.id.btn_kefu));
        click(fragment.kefuPopup.getContentView().findViewById(R.id.btn_kefu_weixin));
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() instanceof WeixinKefuDialog));
        android.widget.ImageView qrcode = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode);
        // Save is pressed only once the QR picture has loaded.
        assertTrue(Backend.await(() -> qrcode.getDrawable() != null));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
