/*
 * Plays the system's side for SxsAccessibilityService: it connects the service by hand, registers
 * the test on the default EventBus and hands the service synthetic window-content events shaped
 * like Douyin's comment list. Only bus events with code 1280 are kept in posted, so the test can
 * count what the service sent for each comment. Playing.start and Playing.stop switch the
 * scheme-playing state the service checks, and tearDown always stops it.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.dramevan.voicedirector.bean.BarrageRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import app.event.BusEvent;
import testsupport.Playing;

/** The system's side is played by the test: it connects the service and feeds it a Douyin comment list. */
@RunWith(RobolectricTestRunner.class)
public class SxsAccessibilityServiceTest {
    private final List<BusEvent> posted = new ArrayList<>();
    private ServiceController<SxsAccessibilityService> service;

    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Events with other codes are ignored, so only comment posts are counted.
        if (event.code == 1280) {
            posted.add(event);
        }
    }

    @Before
    public void setUp() {
        // buildService only creates the service; onServiceConnected is what the system would call
        // next, so it is called here by hand.
        service = Robolectric.buildService(SxsAccessibilityService.class).create();
        service.get().onServiceConnected();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.destroy();
        Playing.stop();
    }

    /** A content change of Douyin's comment RecyclerView with one comment row. */
    private void feedComment(String text) {
        AccessibilityNodeInfo list = AccessibilityNodeInfo.obtain();
        list.setClassName("androidx.recyclerview.widget.RecyclerView");
        AccessibilityNodeInfo row = AccessibilityNodeInfo.obtain();
        row.setText(text);
        // The shadow attaches the row as a real child, so the service can walk from the list node
        // down to the comment text.
        shadowOf(list).addChild(row);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName("com.ss.android.ugc.aweme");
        event.setClassName("androidx.recyclerview.widget.RecyclerView");
        // The source node is the list itself, matching the RecyclerView class the event names.
        shadowOf(event).setSourceNode(list);
        // Tasks already queued on the main looper run first, so the event is handled after them.
        ShadowLooper.idleMainLooper();
        service.get().onAccessibilityEvent(event);
    }

    @Test
    public void douyinCommentIsPostedOnlyWhileASchemePlays() throws Exception {
        feedComment("小明：多少钱");
        // With no scheme playing, the same comment produces no post.
        assertTrue(posted.isEmpty());

        Playing.start();
        feedComment("小明：多少钱");
        assertEquals(1, posted.size());
        BarrageRequest request = ((List<BarrageRequest>) posted.get(0).payload).get(0);
        // 1 is the platform expected for an event from Douyin's package, and 0 the comment type
        // expected for this row.
        assertEquals(1, request.platform);
        assertEquals(0, request.commentType);
        assertEquals("小明：多少钱", request.commentList.get(0).commentContent);
    }
}
