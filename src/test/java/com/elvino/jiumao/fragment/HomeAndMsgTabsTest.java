/*
 * Drives the home and message tabs in a hosting activity against the test back-end. Every object
 * posted on RxBus is collected in posted through a subscription registered as "test" in setUp and
 * dropped in tearDown, which also takes the activity down through the controller that open()
 * stores. The home tests check banners, guides and the carousel's wrap; the message tests check
 * sign-in on return, unread-first order, the posted message and the empty state.
 */
package com.elvino.jiumao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.MsgListBean;
import com.elvino.jiumao.ui.StrategyDetailActivity;
import com.elvino.jiumao.view.CarouselViewPager;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import testutil.Backend;
import util.RxBus;

@RunWith(RobolectricTestRunner.class)
public class HomeAndMsgTabsTest {

    private final List<Object> posted = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        RxBus.getInstance().addSubscription("test", RxBus.getInstance().subscribe(Object.class, posted::add, e -> { }));
    }

    @After
    public void tearDown() {
        RxBus.getInstance().unsubscribe("test");
        // tearDown relies on open() having set controller; every test calls it.
        controller.pause().stop().destroy();
    }

    /** Shows the tab in an activity, as MainActivityV2 does. */
    <T extends Fragment> T open(T tab) {
        // The controller is kept so a test can pause and resume the activity and tearDown can
        // destroy it.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsTheBannersAndTheGuides() {
        HomeV2Fragment home = open(new HomeV2Fragment());
        ViewGroup dots = home.getView().findViewById(R.id.indicator);
        RecyclerView guides = home.getView().findViewById(R.id.recycler);
        // Two indicator dots for the two banners, and two guide rows.
        assertTrue(Backend.await(() -> dots.getChildCount() == 2 && guides.getChildCount() == 2));

        guides.getChildAt(0).findViewById(R.id.image).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrategyDetailActivity.class.getName(), started.getComponent().getClassName());
        // Tapping the first guide's image opens its detail with id "A2".
        assertEquals("A2", started.getStringExtra("id"));
    }

    @Test
    public void carouselWrapsFromTheLastBannerToTheFirst() {
        HomeV2Fragment home = open(new HomeV2Fragment());
        ViewGroup dots = home.getView().findViewById(R.id.indicator);
        CarouselViewPager pager = home.getView().findViewById(R.id.viewpager);
        assertTrue(Backend.await(() -> dots.getChildCount() == 2));
        // After 3000 of looper time dot 1, the second banner's, is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(dots.getChildAt(1).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        // 3300 more and it wraps: pager item 1 goes with dot 0 enabled and dot 1 not.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());
    }

    @Test
    public void messageTabListsUnreadThenReadAndPostsTheTappedMessage() {
        // Opened signed out: the 401 asks for a sign-in; back from it signed in, the list loads.
        List<Object> signInAsked = new ArrayList<>();
        ApiClient.getInstance().setAuthCallback(signInAsked::add);
        MsgFragment tab = open(new MsgFragment());
        RecyclerView list = tab.getView().findViewById(R.id.recycler);
        assertTrue(Backend.await(() -> !signInAsked.isEmpty()));
        Backend.signIn("M");
        // Pausing and resuming makes the tab request again, now signed in.
        controller.pause().resume();
        assertTrue(Backend.await(() -> list.getChildCount() == 3));
        // The first bus post is "message"; the rows then list both unread messages before the read
        // one.
        assertEquals("message", posted.get(0));
        assertEquals("续费提醒 未读", text(list.getChildAt(0), R.id.tv_title) + " " + text(list.getChildAt(0), R.id.tv_status));
        assertEquals("系统通知 未读", text(list.getChildAt(1), R.id.tv_title) + " " + text(list.getChildAt(1), R.id.tv_status));
        assertEquals("寄存成功 已读", text(list.getChildAt(2), R.id.tv_title) + " " + text(list.getChildAt(2), R.id.tv_status));

        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row posts its RowsBean; row 2 is M2 of type 2.
        MsgListBean.RowsBean tapped = (MsgListBean.RowsBean) posted.get(posted.size() - 1);
        assertEquals("M2 2", tapped.getId() + " " + tapped.getType());

        // Clearing posted shows that the hide/show pair posts "message" again.
        posted.clear();
        activity.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("message", posted.get(0));
    }

    @Test
    public void messageTabWithNoMessagesSaysSo() {
        JsonArray messages = Backend.store().array("messages");
        // Empties the back-end's messages before sign-in so the first load gets none.
        while (messages.size() > 0) {
            messages.remove(0);
        }
        Backend.signIn("M");
        MsgFragment tab = open(new MsgFragment());
        View empty = tab.getView().findViewById(R.id.tv_empty);
        assertTrue(Backend.await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, ((RecyclerView) tab.getView().findViewById(R.id.recycler)).getChildCount());
    }
}
