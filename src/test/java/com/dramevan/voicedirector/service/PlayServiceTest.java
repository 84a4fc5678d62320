/*
 * Starts PlayService once and checks that it posts exactly one ServiceEvent, with code 10, to the
 * default EventBus.
 */
package com.dramevan.voicedirector.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.event.ServiceEvent;

@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onServiceEvent(ServiceEvent event) {
        codes.add(event.code);
    }

    @Test
    public void startPostsServiceEvent10() {
        EventBus.getDefault().register(this);
        // Default-mode subscribers run on the posting thread, so events posted during create and
        // startCommand are recorded before unregister.
        Robolectric.buildService(PlayService.class).create().startCommand(0, 1);
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(10), codes);
    }
}
