/*
 * Applies a player state to the play controller's views when an Rx stream emits; the emitted value
 * is ignored and the state captured at construction decides what happens. State 0 may detach the
 * controller, state 5 may change the status text and logs, and every other state shows the
 * controller, sets the start button and status, and for state 1 attaches it.
 */
package ui.controls;

import android.util.Log;
import android.view.View;

import com.lzf.easyfloat.core.FloatingWindowHelper;
import com.lzf.easyfloat.core.FloatingWindowManager;
import com.lzf.easyfloat.data.FloatConfig;
import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

import app.feature.FloatWindowController;

import java.util.concurrent.TimeUnit;

public final class PlayStateConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final UIPlayController.PlayerCallback controller;
    public final int state;

    public PlayStateConsumer(UIPlayController.PlayerCallback controller, int state){
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final void accept(Object o){
        UIPlayController.PlayerCallback c = controller;
        int state1 = state;
        FloatConfig floatConfig = null;

        if (state1 == 0) {

            // The float window helper is looked up by its tag; a missing helper or config counts
            // as the window not being shown.
            FloatingWindowHelper floatWin = FloatingWindowManager.INSTANCE.getHelper("FloatController");
            if (floatWin != null) {
                floatConfig = floatWin.getConfig();
            }

            // Floating is disallowed and the controller detached only while that window is not
            // showing.
            if (floatConfig == null || !floatConfig.isShow()) {
                FloatWindowController.setFloatWindowAllowed(false);
                c.playController.onDetach();
            }
        } else if (state1 == 5) {

            // The status text changes only while the root is visible; the log line is written
            // either way.
            if (c.playController
                    .mRoot != null
                    && c.playController.mRoot.getVisibility() == View.VISIBLE) {

                c.playController.mStatusView.setText(c.playController
                        .mContext.getString(2131624169, ""));
            }
            Log.d("UIPlayController", "onPlayStateChange getError");
        } else {

            // Every other state re-allows the float window and makes the root visible before the
            // start button and status change.
            FloatWindowController.setFloatWindowAllowed(true);
            c.playController.mRoot
                    .setVisibility(View.VISIBLE);

            // Only state 1 selects the start button and calls onAttach; state 2, for example,
            // deselects it and just sets another status string.
            c.playController.mStartView
                    .setSelected(state1 == 1);

            if (state1 == 1) {

                c.playController.mStatusView
                        .setText(c.playController.mContext.getString(2131624172, ""));
                c.playController.onAttach();
            } else {

                c.playController.mStatusView
                        .setText(c.playController.mContext.getString(2131624170, ""));
            }

            if (c.playController.isMainUI) {
                // On the main UI, a consumer is subscribed after a 200 ms delay. Its class
                // (androidx.appcompat.widget.q0, no arguments) is missing and what it did is unknown,
                // so nothing is done here.
                io.reactivex.rxjava3.core.Observable.just(1).delay(200, TimeUnit.MILLISECONDS).subscribe(ignored -> { });
            }

        }

    }

}
