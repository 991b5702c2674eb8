package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvino.jiumao.R;
import com.elvino.jiumao.ui.GuideActivity;
import com.elvino.jiumao.ui.LoginActivity;
import com.elvino.jiumao.ui.MainActivityV2;
import com.elvino.jiumao.ui.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testutil.Backend;

/**
 * The start command: not a test. It starts the back-end stand-in and runs the app in its host
 * (Robolectric) from the launcher, as a user would: first launch (guide, consent), the home tab,
 * then each tab; with -Dstart.account=clerk|service|customer it then signs in on the login screen
 * and launches again, so the launcher sends that role to its home. Each screen shown is written as a PNG into
 * -Dstart.out (default target/screens) and its visible texts are printed. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final File out = new File(System.getProperty("start.out", "target/screens"));
    private int shot;

    @Test
    public void run() throws Exception {
        out.mkdirs();
        System.out.println("[start] back-end stand-in at " + Backend.start().apiUrl());
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        settle();
        answer(main);
        show(main);
        for (int tab : new int[]{R.id.gujia_tab, R.id.msg_tab, R.id.wode_tab, R.id.home_tab}) {
            main.findViewById(tab).performClick();
            settle();
            show(main);
        }

        String account = System.getProperty("start.account", "");
        if (account.isEmpty()) {
            return;
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the signed-out tabs started (the message tab asks to sign in) is left behind
        }
        signIn(account);
        // Launched again, signed in: a clerk or service user is sent on to that role's home.
        MainActivityV2 again = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        settle();
        Intent home = null;
        for (Intent i; (i = shadowOf(again).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && home == null) {
                home = i;
            }
        }
        if (home == null) {
            show(again);
            return;
        }
        Activity roleHome = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName())
                .asSubclass(Activity.class), home).setup().get();
        settle();
        show(roleHome);
    }

    /** Plays the guide and the consent screen that the launcher opens for a result. */
    private void answer(MainActivityV2 main) {
        for (int i = 0; i < 2; i++) {
            shadowOf(main.getMainLooper()).idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent == null) {
                return;
            }
            String name = intent.getComponent().getClassName();
            if (name.equals(GuideActivity.class.getName())) {
                GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
                show(guide);
                ViewPager pager = guide.findViewById(R.id.vp_guide);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                show(guide);
                guide.findViewById(R.id.btn_start).performClick();
                shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
            } else if (name.equals(PrivacyActivity.class.getName())) {
                PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
                show(privacy);
                privacy.findViewById(R.id.btn_agree).performClick();
                shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
            }
        }
    }

    private void signIn(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_input_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_input_pwd)).setText(System.getProperty("start.password", "123456"));
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        show(login);
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(login::isFinishing);
    }

    private void settle() {
        Backend.await(() -> false, 1500);
    }

    private void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A first frame starts the animations (the launcher's splash fade), a later one ends them.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idle();
        dropEndedAnimations(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream stream = new FileOutputStream(new File(out, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[start] " + name + ": " + String.join(" | ", texts));
    }

    /**
     * A hidden view keeps its ended fade (as the launcher's splash does); a device draws it fully
     * transparent, the host's software canvas does not, so the host drops it.
     */
    private static void dropEndedAnimations(View view) {
        if (view.getVisibility() == View.GONE && view.getAnimation() != null && view.getAnimation().hasEnded()) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dropEndedAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
