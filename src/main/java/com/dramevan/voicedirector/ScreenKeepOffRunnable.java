/*
 * When run, turns off keep-screen-on for the root layout of the activity that the given
 * PlaybackHandler's activityRef refers to at that moment.
 */
package com.dramevan.voicedirector;

public final class ScreenKeepOffRunnable implements Runnable {

    public final HelpActivity.PlaybackHandler handler;

    public ScreenKeepOffRunnable(final HelpActivity.PlaybackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.activityRef.get().binding.rootLayout.setKeepScreenOn(false);
    }
}
