/*
 * Tests the guide detail screen for article A1, whose two steps are rows of a RecyclerView.
 * Tapping a step's title opens or closes its text and image list, and tapping an image starts
 * ImageActivity with that image's address. open rewrites the steps' images in the backend store
 * before the screen loads them, so a test can choose each step's URLs, and it waits until both
 * rows exist. opened reports a row's state as a two-character string of + and -.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class StrategyDetailActivityTest {

    private StrategyDetailActivity activity;
    /**
     * Set by open. Rows are read from it by position, so row 0 is the first step.
     */
    private RecyclerView steps;

    @Before
    public void setUp() {
        Backend.start();
    }

    /** Opens guide A1 (steps 估价 with one image, 到店寄存 with none), with the images given. */
    void open(String... images) {
        JsonArray items = Backend.store().find("articles", "id", "A1").getAsJsonArray("items");
        // images[i] replaces the images field of step i; with no arguments the stored images are
        // kept.
        for (int i = 0; i < images.length; i++) {
            items.get(i).getAsJsonObject().addProperty("images", images[i]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyDetailActivity.class).putExtra("id", "A1");
        activity = Robolectric.buildActivity(StrategyDetailActivity.class, intent).setup().get();
        steps = activity.findViewById(R.id.recycler);
        // Every later getChildAt relies on both rows being present.
        assertTrue(Backend.await(() -> steps.getChildCount() == 2));
    }

    /** Whether the step's text and image list show ("+") or not ("-"). */
    String opened(int step) {
        View row = steps.getChildAt(step);
        // The first character is for the text and the second for the image list; for example "+-"
        // means the text shows and the image list is hidden.
        return (row.findViewById(R.id.tv_detail).getVisibility() == View.VISIBLE ? "+" : "-")
                + (row.findViewById(R.id.recycler).getVisibility() == View.VISIBLE ? "+" : "-");
    }

    /** Taps the step's title, then its image at index (if any) and answers the image opened. */
    String openImage(int step, int index) {
        steps.getChildAt(step).findViewById(R.id.tv_title).performClick();
        RecyclerView images = steps.getChildAt(step).findViewById(R.id.recycler);
        // Measures and lays out the image list directly so that its image rows exist as children
        // before getChildAt is used.
        images.measure(0, 0);
        images.layout(0, 0, 1000, 1000);
        images.getChildAt(index).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("image");
    }

    @Test
    public void aStepTitleOpensAndClosesTheStepAndAnImageOpensInTheViewer() {
        open();
        assertEquals("寄存流程", ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("1.估价", ((TextView) steps.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Both parts start hidden; the single title tap in openImage opens both.
        assertEquals("--", opened(0));
        String image = openImage(0, 0);
        assertEquals("++", opened(0));
        // The stored image path comes back as a full URL on the test server.
        assertEquals(Backend.server().apiUrl() + "img/article/1-1.png", image);
        Intent viewer = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("image", image);
        ImageActivity imageActivity = Robolectric.buildActivity(ImageActivity.class, viewer).setup().get();
        assertEquals("图片详情", ((TextView) imageActivity.findViewById(R.id.tv_header_title)).getText().toString());

        // A second tap on the same title closes the step again.
        steps.getChildAt(0).findViewById(R.id.tv_title).performClick();
        assertEquals("--", opened(0));
    }

    @Test
    public void anArticleWithNoImagesOpensItsStepsAsTextOnly() {
        // Empty strings clear both steps' images, so each opened step shows its text but no image
        // list.
        open("", "");
        for (int step = 0; step < 2; step++) {
            steps.getChildAt(step).findViewById(R.id.tv_title).performClick();
            assertEquals("+-", opened(step));
        }
    }

    @Test
    public void aRowBoundToAnotherStepShowsThatStepsImages() {
        String a = Backend.server().apiUrl() + "img/a.png";
        String b = Backend.server().apiUrl() + "img/b.png";
        open(a, b);
        RecyclerView.ViewHolder first = steps.getChildViewHolder(steps.getChildAt(0));
        assertEquals(a, openImage(0, 0));
        // Rebinds the first row's holder to step 1, as when a row is recycled. After the looper
        // runs and the title is tapped, the row must show b, not step 0's a.
        steps.getAdapter().onBindViewHolder(first, 1);
        shadowOf(Looper.getMainLooper()).idle();
        steps.getChildAt(0).findViewById(R.id.tv_title).performClick();
        assertEquals(b, openImage(0, 0));
    }
}
