/*
 * Sets the play controller's progress bar when an Rx stream emits, ignoring the emitted value; the
 * captured fraction is scaled to a percentage and rounded, so 0.456 shows 46.
 */
package ui.controls;

import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

public final class ProgressConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final UIPlayController.PlayerCallback controller;
    public final float progress;

    public ProgressConsumer(UIPlayController.PlayerCallback controller, float progress){
        this.controller = controller;
        this.progress = progress;
    }

    @Override
    public final void accept(Object o){
        UIPlayController.PlayerCallback controller = this.controller;
        float progress = this.progress;

        controller.playController.mProgressView.setProgress(Math.round(progress * 100));
    }
}
