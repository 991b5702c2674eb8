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
    private RecyclerView steps;

    @Before
    public void setUp() {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyDetailActivity.class).putExtra("id", "A1");
        activity = Robolectric.buildActivity(StrategyDetailActivity.class, intent).setup().get();
        steps = activity.findViewById(R.id.recycler);
        assertTrue(Backend.await(() -> steps.getChildCount() == 2));
    }

    /** Visibility of the step's text and image list: "+" shown, "-" not. */
    String opened(int step) {
        View row = steps.getChildAt(step);
        return (row.findViewById(R.id.tv_detail).getVisibility() == View.VISIBLE ? "+" : "-")
                + (row.findViewById(R.id.recycler).getVisibility() == View.VISIBLE ? "+" : "-");
    }

    @Test
    public void aStepTitleOpensAndClosesTheStepAndAnImageOpensInTheViewer() {
        assertEquals("寄存流程", ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());
        View title = steps.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("1.估价", ((TextView) title).getText().toString());
        assertEquals("--", opened(0));
        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("++", opened(0));

        RecyclerView images = steps.getChildAt(0).findViewById(R.id.recycler);
        images.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://img.example/article/1-1.png", started.getStringExtra("image"));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, started).setup().get();
        assertEquals("图片详情", ((TextView) viewer.findViewById(R.id.tv_header_title)).getText().toString());

        title.performClick();
        assertEquals("--", opened(0));
    }

    @Test
    public void aStepWithNoImagesOpensItsTextOnly() {
        steps.getChildAt(1).findViewById(R.id.tv_title).performClick();
        assertEquals("+-", opened(1));
        assertEquals(0, ((RecyclerView) steps.getChildAt(1).findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
